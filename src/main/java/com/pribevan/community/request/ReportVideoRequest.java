/*
 * Body of a report: the constructor sets all four fields at once, and content may hold no note.
 */
package com.pribevan.community.request;

/**
 * forum/report: a report of a video (type 1) with the reason picked and an optional note.
 */
public class ReportVideoRequest {
    public int type;
    public String target_id;
    public String reason;
    public String content;

    /**
     * The parameter order is type, target_id, reason, content, the same as the field order.
     */
    public ReportVideoRequest(int type, String target_id, String reason, String content) {
        this.type = type;
        this.target_id = target_id;
        this.reason = reason;
        this.content = content;
    }
}
