package com.zjrb.xsb.imagepicker.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * Stand-in for the XSB image picker's media item (the picker library is not served): one row of
 * the media store, read from a cursor.
 */
public class Item implements Parcelable {
    public final long id;
    public final String mimeType;
    public final String path;
    public final long size;
    public final long duration;

    Item(long id, String mimeType, String path, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public static Item fromCursor(Cursor cursor) {
        return new Item(
                getLong(cursor, MediaStore.MediaColumns._ID),
                getString(cursor, MediaStore.MediaColumns.MIME_TYPE),
                getString(cursor, MediaStore.MediaColumns.DATA),
                getLong(cursor, MediaStore.MediaColumns.SIZE),
                getLong(cursor, "duration"));
    }

    private static long getLong(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? 0 : c.getLong(i);
    }

    private static String getString(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
