/*
 * Opens JSch SFTP sessions from credentials kept in SharedPreferences and pins each server's host
 * key there. getNewSession loads a kept key into the session's repository, hostKeyChecking turns
 * strict checking on only when such a key was loaded, and keepHostKey saves the key seen after
 * connecting. deleteFiles runs this sequence on a new thread and removes each listed remote path
 * over an sftp channel.
 */
package com.belrofen.inspections.sftpUploadPackage;

import android.content.SharedPreferences;
import android.util.Base64;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.ArrayList;
import java.util.Properties;

public class SFTPCommonMethods {

    private static String TAG = "SFTPCommonMethods";

    // create & return new session; the host key kept from an earlier connection to this host and
    // port (keepHostKey) is the only one it accepts (hostKeyChecking)
    static Session getNewSession(SharedPreferences sharedPreferences) throws JSchException {

        // get credentials
        String user, host;
        int port;

        user = sharedPreferences.getString("credential_user", "");
        host = sharedPreferences.getString("credential_host_name", "");
        // The port defaults to 22 when none was saved.
        port = sharedPreferences.getInt("credential_port", 22);

        if (user != null && host != null) {
            // A new JSch object per call, so its host key repository holds at most the one key
            // added below.
            JSch jSch = new JSch();
            // Follows OpenSSH known_hosts naming: port 22 uses the bare host, and any other port
            // becomes "[host]:2222" style.
            String knownHost = port == 22 ? host : "[" + host + "]:" + port;
            // Kept as a name, one space, then the base64 key, the same form keepHostKey writes.
            // The name is matched first and the text after that space is decoded.
            String keptKey = sharedPreferences.getString("credential_host_key", "");
            // A key kept for a different host or port does not match the prefix and is not loaded,
            // so this session connects with checking off.
            if (keptKey.startsWith(knownHost + " "))
                jSch.getHostKeyRepository().add(new HostKey(knownHost,
                        Base64.decode(keptKey.substring(knownHost.length() + 1), Base64.DEFAULT)), null);
            return jSch.getSession(user, host, port);
        }
        // Callers must handle a null session; deleteFiles logs it and does nothing else.
        return null;
    }

    // "yes" once a host key is kept for the session's host, so a different key is refused; "no"
    // on the first connection, which keepHostKey then remembers
    static String hostKeyChecking(Session session) {
        // getHostKey() with no arguments returns every key in the repository, so any entry means
        // getNewSession loaded a kept key. This must be applied before connect.
        return session.getHostKeyRepository().getHostKey().length > 0 ? "yes" : "no";
    }

    // keeps the key of the connected host for the next sessions
    static void keepHostKey(SharedPreferences sharedPreferences, Session session) {
        HostKey hostKey = session.getHostKey();
        // getHost gives the known_hosts-style name and getKey the base64 text, matching what
        // getNewSession parses. It must run after connect, once the server's key is known.
        sharedPreferences.edit().putString("credential_host_key", hostKey.getHost() + " " + hostKey.getKey()).apply();
    }

    // DELETE FILE
    public static void deleteFiles(SharedPreferences sharedPreferences, ArrayList<String> imagePathList) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = getNewSession(sharedPreferences);
                    if (session != null) {
                        Properties config = new Properties();
                        // With "yes", a server key that differs from the kept one makes connect
                        // throw a JSchException, which is caught and logged below.
                        config.put("StrictHostKeyChecking", hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(sharedPreferences.getString("credential_password", ""));
                        session.connect();
                        // The key is stored right after connecting, before any file is touched.
                        keepHostKey(sharedPreferences, session);

                        Channel channel = session.openChannel("sftp");
                        channel.connect();

                        ChannelSftp sftpChannel = (ChannelSftp) channel;

                        // An SftpException on one path ends the loop, so the later paths are not
                        // removed.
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
                } finally {
                    // also on a failure, which skips the disconnects above
                    if (session != null) session.disconnect();
                }
            }
        }.start();
    }
}
