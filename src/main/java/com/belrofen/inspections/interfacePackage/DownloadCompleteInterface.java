/*
 * No-argument callback; implementers receive onDownlaodComplete with no data attached.
 */
package com.belrofen.inspections.interfacePackage;

public interface DownloadCompleteInterface {


    public void onDownlaodComplete();





    }
