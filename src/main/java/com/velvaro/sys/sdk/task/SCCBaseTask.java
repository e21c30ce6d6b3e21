package com.velvaro.sys.sdk.task;

/**
 * 基本任务接口
 */
public interface SCCBaseTask {

    /**
     * 任务开始
     */
    void start();

    /**
     * 任务结束
     */
    void end();
}
