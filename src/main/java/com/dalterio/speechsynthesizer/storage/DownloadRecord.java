package com.dalterio.speechsynthesizer.storage;

/**
 * 表示一个下载任务
 */
public class DownloadRecord {

}
