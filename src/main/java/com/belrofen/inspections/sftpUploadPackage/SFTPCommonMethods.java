package com.belrofen.inspections.sftpUploadPackage;

import android.content.SharedPreferences;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.ArrayList;
import java.util.Properties;

public class SFTPCommonMethods {

    private static String TAG = "SFTPCommonMethods";

    // create & return new session
    static Session getNewSession(SharedPreferences sharedPreferences) throws JSchException {

        // get credentials
        String user, host;
        int port;

        user = sharedPreferences.getString("credential_user", "");
        host = sharedPreferences.getString("credential_host_name", "");
        port = sharedPreferences.getInt("credential_port", 22);

        if (user != null && host != null) {
            return new JSch().getSession(user, host, port);
        }
        return null;
    }

    // DELETE FILE
    public static void deleteFiles(SharedPreferences sharedPreferences, ArrayList<String> imagePathList) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Session session = getNewSession(sharedPreferences);
                    if (session != null) {
                        Properties config = new Properties();
                        config.put("StrictHostKeyChecking", "no");
                        session.setConfig(config);
                        session.setPassword(sharedPreferences.getString("credential_password", ""));
                        session.connect();

                        Channel channel = session.openChannel("sftp");
                        channel.connect();

                        ChannelSftp sftpChannel = (ChannelSftp) channel;

                        for (String imagePath : imagePathList)
                            sftpChannel.rm(imagePath);

                        CommonMethods.showLog(TAG, "FILES DELETED");

                        channel.disconnect();
                        session.disconnect();
                    } else {
                        CommonMethods.showLog(TAG, "session null");
                    }

                } catch (JSchException e) {
                    CommonMethods.showLog(TAG, "JSchException " + e.getMessage());
                } catch (SftpException e) {
                    CommonMethods.showLog(TAG, "SftpException " + e.getMessage());
                }
            }
        }.start();
    }
}
