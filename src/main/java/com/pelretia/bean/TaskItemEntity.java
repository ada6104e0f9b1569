/*
 * Declares no fields or methods, so instances carry no data beyond Object's.
 */
package com.pelretia.bean;

public class TaskItemEntity
{
}
