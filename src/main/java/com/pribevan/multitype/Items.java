package com.pribevan.multitype;

import java.util.ArrayList;

/**
 * The items of a MultiTypeAdapter, of any registered class.
 */
public class Items extends ArrayList<Object> {
}
