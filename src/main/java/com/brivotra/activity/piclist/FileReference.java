/*
 * Holds one media-store image as an id, a path and a display name, plus a selection flag that the
 * picker can change.
 */
package com.brivotra.activity.piclist;

/** 本地图片：媒体库 id、路径、文件名、是否选中 */
public class FileReference {

    private String serverId;
    private String filePath;
    private String fileName;
    /**
     * This is the only mutable field. It starts unchecked unless the picker sets it.
     */
    private boolean checked = false;

    public FileReference(String serverId, String filePath, String fileName) {
        this.serverId = serverId;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
