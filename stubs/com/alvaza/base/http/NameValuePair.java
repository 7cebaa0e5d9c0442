// Stand-in for the video engine SDK's form field (com.alvaza.base.http), which no registry serves:
// a name and its value, sent by HttpClient.post.
package com.alvaza.base.http;

public class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
