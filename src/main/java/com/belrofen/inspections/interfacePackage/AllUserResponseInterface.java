package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.UserData;

import java.util.List;

/**
 * Callback carrying a status string, the page size the server used and the list of user records.
 */
public interface AllUserResponseInterface {
    void onAllUserResponseReceived(String status, int limitValue, List<UserData> userList);
}
