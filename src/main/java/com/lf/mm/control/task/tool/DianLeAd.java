/*
 * Holds the fields of one ad from the DianLe list as a plain bean. Each setter stores its value
 * and each getter returns it unchanged, with no checks or conversion. The class is Serializable,
 * so every field here, the thumbnail list included, is part of the saved form. Renaming, retyping
 * or removing a field changes what can be read back from earlier saves.
 */
package com.lf.mm.control.task.tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the DianLe (点乐) list; saved to disk by BaseTaskTuis.saveAd.
 */
final class DianLeAd implements Serializable {

    private String description;
    private String name;
    private String size;
    private String icon;
    private String packageName;
    private String version;
    private String title;
    private String packageId;
    private String tasksJson;
    private String category;
    /**
     * A fractional amount. getMoney returns exactly what setMoney stored.
     */
    private double money;
    private int baseMoney;
    /**
     * The list is created once and never replaced. There is no setter, so callers fill it through
     * the list that getThumbnails returns.
     */
    private final List<String> thumbnails = new ArrayList<String>();

    public void setDescription(String description) { this.description = description; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setVersion(String version) { this.version = version; }
    public void setTitle(String title) { this.title = title; }
    public String getPackageId() { return packageId; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
    public String getTasksJson() { return tasksJson; }
    public void setTasksJson(String tasksJson) { this.tasksJson = tasksJson; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
    public int getBaseMoney() { return baseMoney; }
    public List<String> getThumbnails() { return thumbnails; }
}
