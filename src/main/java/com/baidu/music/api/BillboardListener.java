/*
 * Callback that receives the MusicList loaded for a billboard request, including any error code.
 */
package com.baidu.music.api;

import com.baidu.music.model.MusicList;

public interface BillboardListener {

	public void onBillboard(MusicList musicList);
}
