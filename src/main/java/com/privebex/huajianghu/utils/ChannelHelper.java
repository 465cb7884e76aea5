/*
 * Builds and caches the lists of channels the app works with, keeping them in static fields. The
 * two lists with the "xuanxiu" tags are built on first request and reused after that.
 * getlocalchannel maps a fixed set of numeric ids to new VedioChannel objects. The dongman list is
 * whatever was last passed to the setter. isInShowXuanxiuChannels checks a channel against the
 * shown list by tag.
 */
package com.privebex.huajianghu.utils;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.BeimotingxuanxiuFragment;
import com.privebex.huajianghu.model.BuliangrenxuanxiuFragment;
import com.privebex.huajianghu.model.Channel;
import com.privebex.huajianghu.model.FragmentBeimoting;
import com.privebex.huajianghu.model.FragmentBuliangren;
import com.privebex.huajianghu.model.FragmentLingzhu;
import com.privebex.huajianghu.model.HuodongxuanxiuFragment;
import com.privebex.huajianghu.model.LingzhuxuanxiuFragment;
import com.privebex.huajianghu.model.VedioChannel;
import com.privebex.huajianghu.model.XialanFragment;
import com.privebex.huajianghu.model.XialanxuanxiuFragment;

import java.util.ArrayList;

public class ChannelHelper {
	/**
	 * Null until the first call to getAllXuanxiuChannels. After that the same instance goes to
	 * every caller, so any change one caller makes to the list is seen by all.
	 */
	private static ArrayList<Channel> mAllXuanxiuChannels;

	/**
	 * Entries are added in a fixed order, and that order is the list's order. Each of the five
	 * entries gets a tag, a title, a fragment class and an icon drawable id.
	 */
	public static ArrayList<Channel> getAllXuanxiuChannels() {
		if (mAllXuanxiuChannels == null) {
			mAllXuanxiuChannels = new ArrayList<Channel>();
			Channel channel = new Channel(
					"huodongxuanxiu", "活动",
					HuodongxuanxiuFragment.class);
			channel.setXuanxiuimageid(R.drawable.hdxuanxiuicon);
			mAllXuanxiuChannels.add(channel);
			channel = new Channel("lingzhuxuanxiu",
					"灵主", LingzhuxuanxiuFragment.class);
			channel.setXuanxiuimageid(R.drawable.lingzhuxuanxiuicon);
			mAllXuanxiuChannels.add(channel);
			channel = new Channel(
					"buliangrenxuanxiu", "不良人",
					BuliangrenxuanxiuFragment.class);
			channel.setXuanxiuimageid(R.drawable.blrxuanxiuicon);
			mAllXuanxiuChannels.add(channel);
			channel = new Channel(
					"xialanxuanxiu", "侠岚",
					XialanxuanxiuFragment.class);
			channel.setXuanxiuimageid(R.drawable.xialanxuanxiuicon);
			mAllXuanxiuChannels.add(channel);

			channel = new Channel(
					"beimotingxuanxiu", "杯莫停",
					BeimotingxuanxiuFragment.class);
			channel.setXuanxiuimageid(R.drawable.beimotingxuanxiuicon);
			mAllXuanxiuChannels.add(channel);
		}
		return mAllXuanxiuChannels;
	}

	private static ArrayList<Channel> mShowXuanxiuChannels;

	/**
	 * Holds the same five tags and fragment classes in the same order as the full list, but no
	 * image id is set. These are separate Channel objects, so match them against the full list by
	 * tag, not by reference.
	 */
	public static ArrayList<Channel> getShowXuanxiuChannels() {
		if (mShowXuanxiuChannels == null) {
			mShowXuanxiuChannels = new ArrayList<Channel>();
			Channel channel = new Channel(
					"huodongxuanxiu", "活动",
					HuodongxuanxiuFragment.class);
			mShowXuanxiuChannels.add(channel);
			channel = new Channel("lingzhuxuanxiu",
					"灵主", LingzhuxuanxiuFragment.class);
			mShowXuanxiuChannels.add(channel);
			channel = new Channel(
					"buliangrenxuanxiu", "不良人",
					BuliangrenxuanxiuFragment.class);
			mShowXuanxiuChannels.add(channel);
			channel = new Channel(
					"xialanxuanxiu", "侠岚",
					XialanxuanxiuFragment.class);
			mShowXuanxiuChannels.add(channel);

			channel = new Channel(
					"beimotingxuanxiu", "杯莫停",
					BeimotingxuanxiuFragment.class);
			mShowXuanxiuChannels.add(channel);
		}
		return mShowXuanxiuChannels;
	}

	/**
	 * Each call returns a new object, and the numeric id is passed back in string form. For
	 * example, 7 gives tag "buliangren" with id "7". Any id other than 1, 7, 9 or 21, such as 2,
	 * gives null, so callers must check the result.
	 */
	public static VedioChannel getlocalchannel(int id) {
		VedioChannel localChannel=null;
		switch (id) {
		case 1:
			localChannel = new VedioChannel("xialan",
					"侠岚",XialanFragment.class,
					"1");
			break;
		case 7:
			localChannel = new VedioChannel("buliangren",
					"不良人", FragmentBuliangren.class, "7");
			break;
		case 9:
			localChannel = new VedioChannel("lingzhu",
					"灵主",FragmentLingzhu.class,
					"9");
			break;
		case 21:
			localChannel = new VedioChannel("beimoting",
					"杯莫停", FragmentBeimoting.class, "21");
			break;
		default:
			break;
		}
		return localChannel;

	}

	/**
	 * Starts as an empty list rather than null. The setter stores the reference it is given
	 * without copying, so later changes to that list show through the getter, and passing null
	 * makes the getter return null.
	 */
	private static ArrayList<VedioChannel> mAllDongmanChannels = new ArrayList<VedioChannel>();

	public static ArrayList<VedioChannel> getAllDongmanChannels() {
		return mAllDongmanChannels;
	}

	public static void setAllDongmanChannels(ArrayList<VedioChannel> channels) {
		mAllDongmanChannels = channels;
	}

	/**
	 * A channel counts as shown when it has a hub screen of its own (getlocalchannel knows it).
	 */
	public static boolean isInShowDongmanChannels(VedioChannel channel) {
		// Only the class reference is tested. A null channel throws NullPointerException.
		return channel.getChannelClass() != null;
	}

	/**
	 * Linear search that stops at the first matching tag. The first call builds the shown list if
	 * needed. For example, a channel tagged "xialanxuanxiu" gives true and an unknown tag gives
	 * false. A null tag on the argument throws from equals.
	 */
	public static boolean isInShowXuanxiuChannels(Channel channel) {
		boolean bdingyued=false;
		for (int i = 0; i < getShowXuanxiuChannels().size(); i++) {
			if(channel.getChannelTag().equals(getShowXuanxiuChannels().get(i).getChannelTag())){
				bdingyued=true;
				break;
			} 	
		}
		return bdingyued;
	}
}
