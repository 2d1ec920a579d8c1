package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.UserData;

/**
 * Callback with a message and the detail of one user.
 */
public interface UserDetailResponseInterface {
    void onUserDetailReceive(String message, UserData userData);
}
