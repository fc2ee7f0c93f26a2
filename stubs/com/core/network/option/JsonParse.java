// Stand-in for the HTTP library com.core.network (not served): parses an answer body.
package com.core.network.option;

import java.lang.reflect.Type;

public interface JsonParse {
    <T> T onJsonParse(String json, Type type);
}
