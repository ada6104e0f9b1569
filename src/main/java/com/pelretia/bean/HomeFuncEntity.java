/*
 * Describes one home-page menu entry as a function id, a resource id and a display name; all three
 * are set by the constructor and can be changed afterwards.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 首页中的功能菜单
 */
public class HomeFuncEntity implements Serializable {
    private static final long serialVersionUID = -5141216751461873758L;
    private int funcId;
    /**
     * Stored as a plain int, which this class neither resolves nor checks.
     */
    private int resourceId;
    private String functionName;

    /**
     * There is no no-argument constructor, so every instance needs all three values up front.
     */
    public HomeFuncEntity(int funcId, int resourceId, String functionName) {
        this.funcId = funcId;
        this.resourceId = resourceId;
        this.functionName = functionName;
    }

    public int getFuncId() {
        return funcId;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
