/*
 * Serializable base for the data part of an RT answer.
 */
package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * Base of the answers' data; score_notify is set when the action completed a points task.
 */
public class BaseResponse implements Serializable {
    /**
     * Stays null when the answer carries no score notice.
     */
    public ScoreNotify score_notify;

    public static class ScoreNotify implements Serializable {
        /** the name of the task completed */
        public String name;
        public int experience;
        public int integral;
    }
}
