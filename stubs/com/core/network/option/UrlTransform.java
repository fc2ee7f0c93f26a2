// Stand-in for the HTTP library com.core.network (not served): turns a task's api into the URL.
package com.core.network.option;

public interface UrlTransform {
    String onUrlTransform(String oldUrl);
}
