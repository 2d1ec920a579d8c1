package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.UserData;

import java.util.List;

/**
 * Callback carrying a message, a count and the list of user records.
 */
public interface AllUserResponseInterface {
    void onAllUserResponseReceived(String message, int count, List<UserData> userList);
}
