/*
 * Holds a reported task's member_type and target_id as public fields that the caller fills.
 */
package com.pribevan.mvp;

/**
 * A member-centre task to report (UMengToolsInit.doTask): its type and the object it was done on.
 */
public class BaseTaskRequest {
    public int member_type;
    public String target_id;
}
