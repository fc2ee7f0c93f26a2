/*
 * Holds the notice that each list row nests under account_notice_dto.
 */
package com.pribevan.xsb_mine.bean;

/**
 * One row of the notice list.
 */
public class MessageWrapper {
    public Message account_notice_dto;
}
