package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.UserData;

/**
 * Callback with a status string and the detail of one user.
 */
public interface UserDetailResponseInterface {
    void onUserDetailReceive(String status, UserData userData);
}
