package com.qualavel.adlib.apiad.videocache;

/**
 * What is known about a cached video source, stored per URL by a SourceInfoStorage.
 */
public class SourceInfo {
}
