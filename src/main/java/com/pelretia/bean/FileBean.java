/*
 * Holds one node for the com.zhy.tree library, whose annotations mark the id, parent id, label and
 * attached data fields.
 */
package com.pelretia.bean;

import com.zhy.tree.bean.TreeNodeData;
import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

public class FileBean {
    @TreeNodeId
    private int _id;

    @TreeNodePid
    private int parentId;

    @TreeNodeLabel
    private String name;

    private String desc;

    @TreeNodeData
    private Object mExtData;

    private long length;

    /**
     * desc and length are not set here, so they stay null and 0.
     */
    public FileBean(int _id, int parentId, String name, Object mExtData) {
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
        this.mExtData = mExtData;
    }
}
