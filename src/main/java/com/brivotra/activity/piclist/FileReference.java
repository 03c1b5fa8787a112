package com.brivotra.activity.piclist;

/**
 * 本地图片：路径、文件名、媒体库 id，以及是否已选中
 */
public class FileReference {

    private String filePath;
    private String fileName;
    private String serverId;
    private boolean checked = false;

    public FileReference() {
    }

    public FileReference(String serverId, String filePath, String fileName) {
        this.serverId = serverId;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
