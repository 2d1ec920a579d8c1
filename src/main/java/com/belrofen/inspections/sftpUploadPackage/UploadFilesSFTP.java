/*
 * Uploads local files to an SFTP server whose connection details live in SharedPreferences. Each
 * public method starts its own background thread, which opens one session and one "sftp" channel,
 * sends zero or more files and then reports a result. The steps are the same in every method: get
 * a session from SFTPCommonMethods, apply the host-key setting and the stored password, connect,
 * call keepHostKey, open and connect the channel, put the files in order, disconnect, then notify
 * the caller. Success is reported as "1" and failure as "0"; the UploadImageInterface callbacks
 * run on the worker thread, while uploadAnyFile posts its callback to the activity's UI thread.
 */
package com.belrofen.inspections.sftpUploadPackage;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.belrofen.inspections.R;
import com.belrofen.inspections.dialogsPackage.DownloadingLoadingDialog;
import com.belrofen.inspections.interfacePackage.OnProcessCompleteInterface;
import com.belrofen.inspections.interfacePackage.UploadImageInterface;
import com.belrofen.inspections.modelsPackage.DummyImageModel;
import com.belrofen.inspections.modelsPackage.FileUploadModel;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.List;
import java.util.Properties;

/**
 * Holds only static methods and no mutable static state. Every method returns as soon as its
 * thread has started, so a caller learns the outcome only through the callback it passes in.
 */
public class UploadFilesSFTP {
    private static final String TAG = "UploadFilesSFTP";


    /**
     * Uploads each DummyImageModel's original file into the folder named by the
     * credential_building_original_images_folder_name preference, with no progress monitor. An
     * empty list still connects, sends nothing and reports "1".
     */
    public static void uploadBuildingImages(SharedPreferences sharedPreferences, List<DummyImageModel> dummyImageModels,
                                            UploadImageInterface uploadImageInterface){
        // The network work runs on a new thread because JSch connect and put block until the
        // server answers, and Android rejects network I/O on the main thread.
        Thread thread = new Thread() {
            public void run() {
                super.run();
                // Declared outside the try so the finally block can reach it whatever path the
                // thread takes.
                Session session = null;
                try {
                    // A null result throws nothing; it is handled in the else branch as a plain
                    // failure.
                    session = SFTPCommonMethods.getNewSession(sharedPreferences);
                    if(session!=null){
                        Properties config = new Properties();
                        // The value goes under JSch's StrictHostKeyChecking key and must be set
                        // before connect, because the server's host key is checked during the
                        // connect handshake.
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        // connect performs authentication, so the password has to be set first; it
                        // is read from the credential_password preference on each call rather than
                        // cached.
                        session.setPassword(sharedPreferences.getString("credential_password",""));
                        session.connect();
                        // Reached only when connect returned normally; a JSchException from
                        // connect jumps to the catch and skips this call.
                        SFTPCommonMethods.keepHostKey(sharedPreferences, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        // The cast holds because JSch's openChannel with the type "sftp" returns a
                        // ChannelSftp.
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        CommonMethods.showLog(TAG,"SFTP Connected");
                        // Files go up one at a time in list order. The first SftpException ends
                        // the loop, so files earlier in the list are already on the server and the
                        // rest are never sent.
                        for (DummyImageModel dummyImageModel : dummyImageModels) {
                            CommonMethods.showLog(TAG, "SFTP Loop getOriginalFilePath : "+dummyImageModel.getOriginalFilePath());
                            CommonMethods.showLog(TAG, "SFTP Loop getOriginalFileName : "+dummyImageModel.getOriginalFileName());
                            // The remote path is the folder preference joined to the file name
                            // with no separator added: folder "photos/" and name "b1.jpg" give
                            // "photos/b1.jpg", while folder "photos" would give "photosb1.jpg".
                            // put without a mode overwrites, so two models with the same name
                            // leave only the later file.
                            sftpChannel.put(dummyImageModel.getOriginalFilePath(), sharedPreferences.getString("credential_building_original_images_folder_name","") + dummyImageModel.getOriginalFileName());
                        }
                        CommonMethods.showLog(TAG,"FILE UPLOADED");
                        // The channel is closed before the session it runs on.
                        channel.disconnect();
                        session.disconnect();
                        // The callback runs on this worker thread, so an implementation that
                        // touches views has to switch to the UI thread itself.
                        uploadImageInterface.onImageUploadingFinish("1");
                    }else {
                        CommonMethods.showLog(TAG,"session null");
                        // A missing session skips connecting entirely and is reported with the
                        // same "0" as a thrown failure.
                        uploadImageInterface.onImageUploadingFinish("0");
                    }
                } catch (JSchException e) {
                    // Only JSchException and SftpException are caught here. Their message goes
                    // only to the log, and the caller receives just "0". Any other exception ends
                    // the thread without a callback, though the finally block still runs.
                    CommonMethods.showLog(TAG,"JSchException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } catch (SftpException e) {
                    // Raised by put when a transfer is rejected; files sent before it stay on the
                    // server.
                    CommonMethods.showLog(TAG,"SftpException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } finally {
                    // also on a failure, which skips the disconnects above
                    if (session != null) session.disconnect();
                }
            }
        };
        thread.start();
    }

    /**
     * Uploads each FileUploadModel from its local path to its stored server path. Byte progress
     * goes to an UpdatedProgressMonitor that is built from the activity, the loading dialog and
     * the number of files.
     */
    public static void exportBuildingInspectionData(Activity activity, SharedPreferences sharedPreferences, List<FileUploadModel> fileUploadModels,
                                                    DownloadingLoadingDialog downloadingLoadingDialog,
                                                    UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(sharedPreferences);
                    if(session!=null){
                        Properties config = new Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(sharedPreferences.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(sharedPreferences, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        // One monitor instance serves every put in the loop, so JSch calls its
                        // progress methods once per file in turn. It is given the file count up
                        // front, for example 3 for three models.
                        UpdatedProgressMonitor monitor = new UpdatedProgressMonitor(activity,downloadingLoadingDialog,fileUploadModels.size());
                        for (FileUploadModel fileUploadModel : fileUploadModels) {
                            // Server paths are used exactly as stored in each model, with no
                            // folder prefix, unlike uploadBuildingImages.
                            sftpChannel.put(fileUploadModel.getLocalFilePath(), fileUploadModel.getServerFilePath(),monitor);
                        }
                        CommonMethods.showLog(TAG,"FILE UPLOADED");
                        channel.disconnect();
                        session.disconnect();
                        // Sent only after every put has returned. This method never touches the
                        // dialog itself; only the monitor receives it.
                        uploadImageInterface.onImageUploadingFinish("1");
                    }else {
                        CommonMethods.showLog(TAG,"session null");
                        uploadImageInterface.onImageUploadingFinish("0");
                    }
                } catch (JSchException e) {
                    CommonMethods.showLog(TAG,"JSchException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } catch (SftpException e) {
                    CommonMethods.showLog(TAG,"SftpException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } finally {
                    // also on a failure, which skips the disconnects above
                    if (session != null) session.disconnect();
                }
            }
        };
        thread.start();
    }

    /**
     * Runs exactly the same steps as exportBuildingInspectionData; what gets sent is decided
     * entirely by the FileUploadModel list the caller builds.
     */
    public static void syncBuildingImageToFinalData(Activity activity, SharedPreferences sharedPreferences, List<FileUploadModel> fileUploadModels,
                                                    DownloadingLoadingDialog downloadingLoadingDialog,
                                                    UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(sharedPreferences);
                    if(session!=null){
                        Properties config = new Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(sharedPreferences.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(sharedPreferences, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        // Built before the loop so a single monitor spans the whole batch. An
                        // empty list gives it a count of zero, and no put runs.
                        UpdatedProgressMonitor monitor = new UpdatedProgressMonitor(activity,downloadingLoadingDialog,fileUploadModels.size());
                        for (FileUploadModel fileUploadModel : fileUploadModels) {
                            sftpChannel.put(fileUploadModel.getLocalFilePath(), fileUploadModel.getServerFilePath(),monitor);
                        }
                        CommonMethods.showLog(TAG,"FILE UPLOADED");
                        channel.disconnect();
                        session.disconnect();
                        uploadImageInterface.onImageUploadingFinish("1");
                    }else {
                        CommonMethods.showLog(TAG,"session null");
                        uploadImageInterface.onImageUploadingFinish("0");
                    }
                } catch (JSchException e) {
                    CommonMethods.showLog(TAG,"JSchException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } catch (SftpException e) {
                    CommonMethods.showLog(TAG,"SftpException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } finally {
                    // also on a failure, which skips the disconnects above
                    if (session != null) session.disconnect();
                }
            }
        };
        thread.start();
    }

    /**
     * Sends one file with no progress monitor. The parameters take the server path first and the
     * local path second, the reverse of the order put expects below.
     */
    public static void updateMarkerImage(SharedPreferences sharedPreferences, String serverFilePath, String localFilePath,
                                         UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(sharedPreferences);
                    if(session!=null){
                        Properties config = new Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(sharedPreferences.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(sharedPreferences, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        // Under JSch's default put mode, any existing file at serverFilePath is
                        // overwritten.
                        sftpChannel.put(localFilePath, serverFilePath);
                        CommonMethods.showLog(TAG,"FILE UPLOADED");
                        channel.disconnect();
                        session.disconnect();
                        uploadImageInterface.onImageUploadingFinish("1");
                    }else {
                        CommonMethods.showLog(TAG,"session null");
                        uploadImageInterface.onImageUploadingFinish("0");
                    }
                } catch (JSchException e) {
                    CommonMethods.showLog(TAG,"JSchException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } catch (SftpException e) {
                    CommonMethods.showLog(TAG,"SftpException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } finally {
                    // also on a failure, which skips the disconnects above
                    if (session != null) session.disconnect();
                }
            }
        };
        thread.start();
    }

    /**
     * Overload that sends two files over a single session: first the display image, then its
     * original. The callback reports "1" only when both puts succeed.
     */
    public static void updateMarkerImage(SharedPreferences sharedPreferences, String serverFilePath, String localFilePath,
                                         String serverOrginalFilePath, String localOriginalFilePath,
                                         UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(sharedPreferences);
                    if(session!=null){
                        Properties config = new Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(sharedPreferences.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(sharedPreferences, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        sftpChannel.put(localFilePath, serverFilePath);
                        // Runs only after the first put has succeeded. If this one fails, the
                        // first file stays on the server and the callback still reports "0".
                        sftpChannel.put(localOriginalFilePath, serverOrginalFilePath);
                        CommonMethods.showLog(TAG,"FILE UPLOADED");
                        channel.disconnect();
                        session.disconnect();
                        uploadImageInterface.onImageUploadingFinish("1");
                    }else {
                        CommonMethods.showLog(TAG,"session null");
                        uploadImageInterface.onImageUploadingFinish("0");
                    }
                } catch (JSchException e) {
                    CommonMethods.showLog(TAG,"JSchException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } catch (SftpException e) {
                    CommonMethods.showLog(TAG,"SftpException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } finally {
                    // also on a failure, which skips the disconnects above
                    if (session != null) session.disconnect();
                }
            }
        };
        thread.start();
    }

    /**
     * Same steps and the same kind of progress monitor as exportBuildingInspectionData, applied to
     * the given list of model files.
     */
    public static void upload3DRequestModelFiles(Activity activity, SharedPreferences sharedPreferences, List<FileUploadModel> fileUploadModels,
                                                    DownloadingLoadingDialog downloadingLoadingDialog,
                                                    UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(sharedPreferences);
                    if(session!=null){
                        Properties config = new Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(sharedPreferences.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(sharedPreferences, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        // Built once and shared by every put below. Its count comes from the list
                        // size taken here, before the loop starts.
                        UpdatedProgressMonitor monitor = new UpdatedProgressMonitor(activity,downloadingLoadingDialog,fileUploadModels.size());
                        for (FileUploadModel fileUploadModel : fileUploadModels) {
                            sftpChannel.put(fileUploadModel.getLocalFilePath(), fileUploadModel.getServerFilePath(),monitor);
                        }
                        CommonMethods.showLog(TAG,"FILE UPLOADED");
                        channel.disconnect();
                        session.disconnect();
                        uploadImageInterface.onImageUploadingFinish("1");
                    }else {
                        CommonMethods.showLog(TAG,"session null");
                        uploadImageInterface.onImageUploadingFinish("0");
                    }
                } catch (JSchException e) {
                    CommonMethods.showLog(TAG,"JSchException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } catch (SftpException e) {
                    CommonMethods.showLog(TAG,"SftpException " + e.getMessage());
                    uploadImageInterface.onImageUploadingFinish("0");
                } finally {
                    // also on a failure, which skips the disconnects above
                    if (session != null) session.disconnect();
                }
            }
        };
        thread.start();
    }

    /**
     * Uploads one file to serverLocation plus serverFileName. It reports through
     * OnProcessCompleteInterface with the tag "upload_any_file", a status string and a detail. The
     * detail is the server file name on success, the localized error string when no session was
     * obtained, or the exception message on failure.
     */
    public static void uploadAnyFile(Activity activity,String serverLocation,String serverFileName,String localFilePath,SharedPreferences sharedPreferences,
                                     final OnProcessCompleteInterface onProcessCompleteInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(sharedPreferences);
                    if(session!=null){
                        Properties config = new Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(sharedPreferences.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(sharedPreferences, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        CommonMethods.showLog(TAG,"SFTP Connected");
                        // This is plain concatenation: "uploads/" with "r.pdf" gives
                        // "uploads/r.pdf", so serverLocation must already end with the path
                        // separator.
                        String fullServerPath=serverLocation.concat(serverFileName);
                        CommonMethods.showLog(TAG,"SFTP localFilePath : "+localFilePath);
                        CommonMethods.showLog(TAG,"SFTP fullServerPath : "+fullServerPath);
                        sftpChannel.put(localFilePath, fullServerPath);
                        CommonMethods.showLog(TAG,"FILE UPLOADED");
                        channel.disconnect();
                        session.disconnect();
                        // Posting through runOnUiThread lets the listener update views directly,
                        // unlike the other methods here.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the detail is the bare file name, not the full server
                                // path.
                                onProcessCompleteInterface.onProcessComplete("upload_any_file", "1", serverFileName);
                            }
                        });
                    }else {
                        CommonMethods.showLog(TAG,"session null");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getString runs inside the Runnable, so the resource lookup
                                // happens on the UI thread when the post is handled.
                                onProcessCompleteInterface.onProcessComplete("upload_any_file", "0", activity.getString(R.string.error));
                            }
                        });
                    }
                } catch (JSchException e) {
                    CommonMethods.showLog(TAG,"JSchException " + e.getMessage());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The catch parameter is effectively final, which lets the anonymous
                            // Runnable capture it and read its message later on the UI thread.
                            onProcessCompleteInterface.onProcessComplete("upload_any_file", "0", e.getMessage());
                        }
                    });
                } catch (SftpException e) {
                    CommonMethods.showLog(TAG,"SftpException " + e.getMessage());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onProcessCompleteInterface.onProcessComplete("upload_any_file", "0", e.getMessage());
                        }
                    });
                } finally {
                    // also on a failure, which skips the disconnects above
                    if (session != null) session.disconnect();
                }
            }
        };
        // The caller returns at once; the result arrives only through the posted callback.
        thread.start();
    }

}
