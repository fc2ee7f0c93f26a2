/*
 * Holds the settings for one main tab: its page, icons and colors, title bar, status bar style,
 * text color and weather display. It carries them between components as a Parcelable.
 * writeToParcel and the Parcel constructor copy every field in one fixed order, and CREATOR uses
 * that constructor to rebuild instances. The weather entry travels as a nested Parcelable.
 */
package com.pribevan.mvp.news_title;

import android.os.Parcel;
import android.os.Parcelable;

public class MainTabBean implements Parcelable
{
	public String url;
	public String tabColor_select;
	public String tabColor_default;
	public String tabImg_default;
	public String tabImg_select;
	public String tabName;
	public int tabType;
	//	标题栏相关
	public String title_bg;
	public String title_name;
	public String title_ImgUrl;
	public String title_url;
	public String title_leftImgUrl;
	public String title_leftUrl;
	public String title_rightImgUrl;
	public String title_rightUrl;
	public String title_rightText;
	//	状态栏样式
	public boolean isStatusBarDark = true;
	public int searchType = -1;
	//	tab 名称文字样式
	public String textColor;
	//	天气相关
	public int weatherAppearanceType;//天气样式
	public int weatherLocation;//天气位置
	public WeatherDataBean weather;//天气实体

	/**
	 * Only tabName and textColor are printed, so beans differing in URLs or title settings can
	 * print alike.
	 */
	@Override
	public String toString()
	{
		return "MainTabBean{" +
				"tabName='" + tabName + '\'' +
				", textColor='" + textColor + '\'' +
				'}';
	}

	@Override
	public int describeContents()
	{
		// 0 means no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.url);
		dest.writeString(this.tabColor_select);
		dest.writeString(this.tabColor_default);
		dest.writeString(this.tabImg_default);
		dest.writeString(this.tabImg_select);
		dest.writeString(this.tabName);
		dest.writeInt(this.tabType);
		dest.writeString(this.title_bg);
		dest.writeString(this.title_name);
		dest.writeString(this.title_ImgUrl);
		dest.writeString(this.title_url);
		dest.writeString(this.title_leftImgUrl);
		dest.writeString(this.title_leftUrl);
		dest.writeString(this.title_rightImgUrl);
		dest.writeString(this.title_rightUrl);
		dest.writeString(this.title_rightText);
		// Encoded as 1 or 0; the reader treats any non-zero byte as true.
		dest.writeByte(this.isStatusBarDark ? (byte) 1 : (byte) 0);
		dest.writeInt(this.searchType);
		dest.writeString(this.textColor);
		dest.writeInt(this.weatherAppearanceType);
		dest.writeInt(this.weatherLocation);
		// A null weather bean is recorded as null, and readParcelable returns null for it.
		dest.writeParcelable(this.weather, flags);
	}

	public MainTabBean()
	{
	}

	protected MainTabBean(Parcel in)
	{
		this.url = in.readString();
		this.tabColor_select = in.readString();
		this.tabColor_default = in.readString();
		this.tabImg_default = in.readString();
		this.tabImg_select = in.readString();
		this.tabName = in.readString();
		this.tabType = in.readInt();
		this.title_bg = in.readString();
		this.title_name = in.readString();
		this.title_ImgUrl = in.readString();
		this.title_url = in.readString();
		this.title_leftImgUrl = in.readString();
		this.title_leftUrl = in.readString();
		this.title_rightImgUrl = in.readString();
		this.title_rightUrl = in.readString();
		this.title_rightText = in.readString();
		this.isStatusBarDark = in.readByte() != 0;
		this.searchType = in.readInt();
		this.textColor = in.readString();
		this.weatherAppearanceType = in.readInt();
		this.weatherLocation = in.readInt();
		// The WeatherDataBean class loader is passed so its CREATOR can be found when the parcel
		// is read in another component.
		this.weather = in.readParcelable(WeatherDataBean.class.getClassLoader());
	}

	public static final Creator<MainTabBean> CREATOR = new Creator<MainTabBean>()
	{
		@Override
		public MainTabBean createFromParcel(Parcel source)
		{
			return new MainTabBean(source);
		}

		@Override
		public MainTabBean[] newArray(int size)
		{
			// The slots start as null and are filled by the caller.
			return new MainTabBean[size];
		}
	};

	public static final String MainTabBean_arg_key = "MainTabBean_arg_key";
}
