/*
 * Turns parallel arrays of type names and string values into the Class[] and Object[] pairs used
 * for reflective method lookup and invocation; names other than the four numeric and boolean ones
 * become String. For types {"int","String"} and values {"42","x"}, the two methods give
 * {int.class, String.class} and {42, "x"}.
 */
package com.pelretia.permission;

import android.annotation.SuppressLint;

public class ReflectUtil {
    /**
     * 获得方法类型，参数类型
     */
    public static Class[] getMethodClass(String[] type) {
        Class[] myType = new Class[type.length];
        for (int i = 0; i < myType.length; i++) {
            if (type[i] != null && !type[i].trim().equals("")) {
                // Boxed names also map to primitive classes, so a method declared with an Integer
                // parameter will not match.
                if (type[i].equals("int") || type[i].equals("Integer"))
                    myType[i] = int.class;
                else if (type[i].equals("float") || type[i].equals("Float"))
                    myType[i] = float.class;
                else if (type[i].equals("double") || type[i].equals("Double"))
                    myType[i] = double.class;
                else if (type[i].equals("boolean") || type[i].equals("Boolean"))
                    myType[i] = boolean.class;
                else
                myType[i] = String.class;
            }
        }
        return myType;
    }

    /**
     * 获得具体内容
     */
    @SuppressLint("UseValueOf")
    public static Object[] getMethodObject(String[] type,String[] value) {
        // Length follows value, so type must be at least as long and non-null wherever value[i] is
        // non-blank; malformed numbers throw NumberFormatException.
        Object[] myValue = new Object[value.length];
        for (int i = 0; i < myValue.length; i++) {
            // Blank values stay null in the result.
            if (value[i] != null && !value[i].trim().equals("")) {
                if (type[i].equals("int")||type[i].equals("Integer"))
                    myValue[i] = new Integer(value[i]);
                else if (type[i].equals("float")  || type[i].equals("Float"))
                    myValue[i] = new Float(value[i]);
                else if (type[i].equals("double")  || type[i].equals("Double"))
                    myValue[i] = new Double(value[i]);
                else if (type[i].equals("boolean") || type[i].equals("Boolean"))
                    myValue[i] = new Boolean(value[i]);
                else
                    myValue[i] = value[i];
            }
        }
        return myValue;
    }
}
