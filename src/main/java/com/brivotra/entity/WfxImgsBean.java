/*
 * Serializable holder for one thumbnail URL; WFXPhotoAdapter reads getThumb() for each grid cell.
 */
package com.brivotra.entity;

import java.io.Serializable;

/** Biu 图片（sortlist） */
public class WfxImgsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
