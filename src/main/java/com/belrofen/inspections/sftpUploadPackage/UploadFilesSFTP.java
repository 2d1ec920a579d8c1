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

public class UploadFilesSFTP {
    private static final String TAG = "UploadFilesSFTP";


    public static void uploadBuildingImages(SharedPreferences s, List<DummyImageModel> dummyImageModels,
                                            UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(s);
                    if(session!=null){
                        java.util.Properties config = new java.util.Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(s.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(s, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        CommonMethods.showLog(TAG,"SFTP Connected");
                        for (DummyImageModel g : dummyImageModels) {
                            CommonMethods.showLog(TAG, "SFTP Loop getOriginalFilePath : "+g.getOriginalFilePath());
                            CommonMethods.showLog(TAG, "SFTP Loop getOriginalFileName : "+g.getOriginalFileName());
                            sftpChannel.put(g.getOriginalFilePath(), s.getString("credential_building_original_images_folder_name","") + g.getOriginalFileName());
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

    public static void exportBuildingInspectionData(Activity activity, SharedPreferences s, List<FileUploadModel> fileUploadModel,
                                                    DownloadingLoadingDialog downloadingLoadingDialog,
                                                    UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(s);
                    if(session!=null){
                        java.util.Properties config = new java.util.Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(s.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(s, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        UpdatedProgressMonitor monitor = new UpdatedProgressMonitor(activity,downloadingLoadingDialog,fileUploadModel.size());
                        for (FileUploadModel g : fileUploadModel) {
                            sftpChannel.put(g.getLocalFilePath(), g.getServerFilePath(),monitor);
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

    public static void syncBuildingImageToFinalData(Activity activity, SharedPreferences s, List<FileUploadModel> fileUploadModel,
                                                    DownloadingLoadingDialog downloadingLoadingDialog,
                                                    UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(s);
                    if(session!=null){
                        java.util.Properties config = new java.util.Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(s.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(s, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        UpdatedProgressMonitor monitor = new UpdatedProgressMonitor(activity,downloadingLoadingDialog,fileUploadModel.size());
                        for (FileUploadModel g : fileUploadModel) {
                            sftpChannel.put(g.getLocalFilePath(), g.getServerFilePath(),monitor);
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

    public static void updateMarkerImage(SharedPreferences s, String serverFilePath, String localFilePath,
                                         UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(s);
                    if(session!=null){
                        java.util.Properties config = new java.util.Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(s.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(s, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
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

    public static void updateMarkerImage(SharedPreferences s, String serverFilePath, String localFilePath,
                                         String serverOrginalFilePath, String localOriginalFilePath,
                                         UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(s);
                    if(session!=null){
                        java.util.Properties config = new java.util.Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(s.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(s, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        sftpChannel.put(localFilePath, serverFilePath);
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

    public static void upload3DRequestModelFiles(Activity activity, SharedPreferences s, List<FileUploadModel> fileUploadModel,
                                                    DownloadingLoadingDialog downloadingLoadingDialog,
                                                    UploadImageInterface uploadImageInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(s);
                    if(session!=null){
                        java.util.Properties config = new java.util.Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(s.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(s, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        UpdatedProgressMonitor monitor = new UpdatedProgressMonitor(activity,downloadingLoadingDialog,fileUploadModel.size());
                        for (FileUploadModel g : fileUploadModel) {
                            sftpChannel.put(g.getLocalFilePath(), g.getServerFilePath(),monitor);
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

    public static void uploadAnyFile(Activity activity,String serverLocation,String serverFileName,String localFilePath,SharedPreferences s,
                                     final OnProcessCompleteInterface onProcessCompleteInterface){
        Thread thread = new Thread() {
            public void run() {
                super.run();
                Session session = null;
                try {
                    session = SFTPCommonMethods.getNewSession(s);
                    if(session!=null){
                        java.util.Properties config = new java.util.Properties();
                        config.put("StrictHostKeyChecking", SFTPCommonMethods.hostKeyChecking(session));
                        session.setConfig(config);
                        session.setPassword(s.getString("credential_password",""));
                        session.connect();
                        SFTPCommonMethods.keepHostKey(s, session);
                        Channel channel = session.openChannel("sftp");
                        channel.connect();
                        ChannelSftp sftpChannel = (ChannelSftp) channel;
                        CommonMethods.showLog(TAG,"SFTP Connected");
                        String fullServerPath=serverLocation.concat(serverFileName);
                        CommonMethods.showLog(TAG,"SFTP localFilePath : "+localFilePath);
                        CommonMethods.showLog(TAG,"SFTP fullServerPath : "+fullServerPath);
                        sftpChannel.put(localFilePath, fullServerPath);
                        CommonMethods.showLog(TAG,"FILE UPLOADED");
                        channel.disconnect();
                        session.disconnect();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onProcessCompleteInterface.onProcessComplete("upload_any_file", "1", serverFileName);
                            }
                        });
                    }else {
                        CommonMethods.showLog(TAG,"session null");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onProcessCompleteInterface.onProcessComplete("upload_any_file", "0", activity.getString(R.string.error));
                            }
                        });
                    }
                } catch (JSchException e) {
                    CommonMethods.showLog(TAG,"JSchException " + e.getMessage());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
        thread.start();
    }

}
