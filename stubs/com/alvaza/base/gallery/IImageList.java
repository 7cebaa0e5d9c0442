package com.alvaza.base.gallery;

import java.util.HashMap;

/**
 * Stand-in for the video engine SDK's IImageList: the pictures or videos that a media store query
 * found, and the folders (buckets) they are in.
 */
public interface IImageList {
    int getCount();

    IImage getImageAt(int index);

    /**
     * @return bucket id to bucket name, for every bucket of the list.
     */
    HashMap<String, String> getBucketIds();

    /**
     * @return bucket id to bucket name, for the buckets under the camera folder (DCIM).
     */
    HashMap<String, String> getDCIMBucketIds();

    void close();
}
