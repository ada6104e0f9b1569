package com.pelretia.bean;

import java.io.Serializable;

/**
 * The saved user record of SharedPreUtil.putUser/getUser (serialized); the app reads no field of it.
 */
public class LoginInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
