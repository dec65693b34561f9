/*
 * Plain holder for one share's title, description text, target URL and image, filled through
 * setters. Nothing is validated, so any field may still be null when read.
 */
package com.lf.mm.control.share;

/**
 * 分享内容
 */
public final class ShareContent {

    private String title; // 标题
    private String content; // 描述
    private String url; // 目标链接地址
    /**
     * A ShareImage, which is also an UMImage and keeps its own local PNG copy.
     */
    private ShareImage image; // 图片

    /**
     * 获取标题
     */
    public final String getTitle() {
        return this.title;
    }
    
    /**
     * 设置图片
     */
    public final void setImage(ShareImage image) {
        this.image = image;
    }
    
    /**
     * 设置标题
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取图片
     */
    public final ShareImage getImage(){
        return this.image;
    }

    /**
     * 设置链接
     */
    public final void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * 获取url
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * 设置描述
     */
    public final void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取描述
     */
    public final String getContent(){
        return this.content;
    }

}
