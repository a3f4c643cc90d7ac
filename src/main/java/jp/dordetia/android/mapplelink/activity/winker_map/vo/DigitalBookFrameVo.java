package jp.dordetia.android.mapplelink.activity.winker_map.vo;

import java.io.Serializable;

/**
 * デジタルブックのフレームVO: one framed area of a clipped page.
 */
public class DigitalBookFrameVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
