/*
 * Connects an ad layout to a remote ad server over plain HTTP requests. The static load registers
 * the adapter under a fixed network type, but only when the SDK base view class can be loaded.
 * handle builds a GdtApiView for the layout's current activity. That view assembles a request
 * bean, encodes it as a form body and runs the request on a thread pool. Each worker posts its
 * result as a Message to the view's Handler. The handler parses the reply and calls this adapter
 * as the listener, and the adapter then reports success or failure to the layout.
 */
package com.galribex.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.kuaiyou.KyAdBaseView;
import com.kuaiyou.interfaces.OnAdListener;
import com.galribex.AdViewLayout;
import com.galribex.c.d;
import com.galribex.c.g;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.kuaiyou.b.a_2;

public class GdtAPIAdapter extends AdViewAdapter implements OnAdListener{
	
	public static final String effectHeader = "http://c.gdt.qq.com/gdt_trace_a.fcg";
	public static final String impressHeader = "http://v.gdt.qq.com/gdt_stats.fcg";
	public static final String clickHeader = "http://c.gdt.qq.com/gdt_mclick.fcg";
	public static final String reqHeader = "http://mi.gdt.qq.com/gdt_mview.fcg";

	public static final int ACTIONID_DOWNSTART = 5;
	public static final int ACTIONID_INSTLL = 6;
	public static final int ACTIONID_DOWNFINISH = 7;
	private String temp = "{\"ret\":0,\"rpt\":0,\"msg\":\"\",\"reqinterval\":1740,\"data\":{\"8935422028829966069\":{\"list\":[{\"acttype\":0,\"img\":\"http:\\/\\/pgdt.gtimg.cn/gdt/0/BAAAKVLA6BT6IWuQzTgQ8.jpg/0?ck=ae5b0ddd2d75b24417b84431bcde6ede\",\"rl\":\"http:\\/\\/c.gdt.qq.com/gdt_mclick.fcg?viewid=ykENUiqKEiT_9h3QpvfOk7ARnEKPP8mVciyrjYH!mhTNoAVDsZtZFoNI9FxW5D2puBXTbj1Z10kGYRnJgQ8HrnCKIopE6Z8jscfpAXlm5DtBva2QBI32gv3Zd8WuhkjQzhVIUz4qbpSvQQYNJDP9aIUUhSGvv6pJnOSfMOrtrZ671_6rkLSEb!B3vNQG_4yZOy7DhXPxbaM2WhWYdc6uyYHZsTN_IBy!uWZu4ckdN08pn_X0y!c61nztNN3pDIPX63WPydL17A!SUQFzzKIqhmarYyXmJ2SKeUgPCXc5hfFE8uUbL2XMrEHcWVze0zvhruV0UHq2DvRvlpDmuudy13!NMWbyoOYArZRFNFDbxG5nH2Cz2IcAsNebN7dtY4JLSA5yGbYAFVr_e_G8WFD68eDNn4RvJ63x&jtype=0&i=1\",\"targetid\":\"\",\"viewid\":\"ykENUiqKEiT_9h3QpvfOk7ARnEKPP8mVciyrjYH!mhTNoAVDsZtZFoNI9FxW5D2puBXTbj1Z10kGYRnJgQ8HrnCKIopE6Z8jscfpAXlm5DtBva2QBI32gv3Zd8WuhkjQzhVIUz4qbpSvQQYNJDP9aIUUhSGvv6pJnOSfMOrtrZ671_6rkLSEb!B3vNQG_4yZOy7DhXPxbaM2WhWYdc6uyYHZsTN_IBy!uWZu4ckdN08pn_X0y!c61nztNN3pDIPX63WPydL17A!SUQFzzKIqhmarYyXmJ2SKeUgPCXc5hfFE8uUbL2XMrEHcWVze0zvhruV0UHq2DvRvlpDmuudy13!NMWbyoOYArZRFNFDbxG5nH2Cz2IcAsNebN7dtY4JLSA5yGbYAFVr_e_G8WFD68eDNn4RvJ63x\"}]}}}";
	/**
	 * Class.forName throws when the SDK is absent; the empty catch swallows that, so the adapter
	 * is simply not registered and no error reaches the caller.
	 */
	public static void load(com.galribex.a_2 registry) {
		try {
			if (Class.forName("com.kuaiyou.KyAdBaseView") != null) 
			{
				registry.a(networkType(), GdtAPIAdapter.class);				
			}
		} catch (ClassNotFoundException e) {
		}
	}
	
	/**
	 * Fixed type id under which load registers this adapter class.
	 */
	private static int networkType()
	{
		return 59;
	}
	
	/**
	 * Returns without doing anything if the layout or its activity has already been
	 * garbage-collected. The ration key is passed as the app id, the ration's ae field as the ad
	 * position id, and 0 as the ad size. The listener is attached only after the constructor has
	 * already submitted the request. This works when handle runs on the handler's thread, because
	 * the reply can only be handled after handle returns.
	 */
	@Override
	public void handle(){
		AdViewLayout viewLayout = adViewLayoutReference.get();
		if (viewLayout == null) {
			return;
		}
		Activity activity = viewLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		
		GdtApiView gdtApiView = new GdtApiView(activity, ration.key, 
				ration.ae,0);
		gdtApiView.setOnGdtApiListener(this);
		
	}

	@Override
	public void initAdapter(AdViewLayout adViewLayout, com.galribex.b.b ration) {
		
	}
	

	
	//cell view of JSON
	class GdtApiView extends KyAdBaseView{
		/**
		 * BANNER is the ad type the constructor always requests.
		 */
		public static final int BANNER = 1;
		public static final int INSTL = 2;
		private ExecutorService executor = null;
		private Context context = null;
		private String adPosId = null;
		private String appId = null;
		OnAdListener adListener = null;
		private com.kuaiyou.b.b applyAdBean = null;
		
		/**
		 * The handler field initializer runs before this body, so the Handler binds to the Looper
		 * of the constructing thread, and all listener callbacks run on that thread.
		 */
		public GdtApiView(Context context, String appId,String adPosId, int adSize) {
			super(context);
			this.adSize = adSize;
			this.adPosId = adPosId;
			this.appId = appId;
			this.context = context;
			this.calcAdSizeByDpi();
			
			initApplyBean(BANNER, 1);
			if(executor == null) {
				executor = Executors.newCachedThreadPool();
			}
			// Passes a null bean, so a failed request reports a null error string.
			executor.submit(new Client(getApplyInfoContent(applyAdBean), reqHeader, null));
		}
		
		/**
		 * 构造广告请求参数
		 */
		private String getApplyInfoContent(com.kuaiyou.b.b applyAdBean) {
			// The body has the shape
			// adposcount=1&count=1&posid=...&posw=...&posh=...&charset=utf8&datafmt=html&ext={"req":{...}}.
			// The device fields sit under the nested "req" key of the ext JSON.
			Map<String, Object> sendInfo = new HashMap<String, Object>();
			Map<String, Object> reqInfo = new HashMap<String, Object>();
			reqInfo.put("c_device", applyAdBean.I());
			reqInfo.put("c_w", applyAdBean.getScreenWidth());
			reqInfo.put("c_h", applyAdBean.getScreenHeight());
			reqInfo.put("c_pkgname", applyAdBean.M());
			reqInfo.put("muidtype", 1);
			reqInfo.put("muid", applyAdBean.getUuid());
			reqInfo.put("conn", applyAdBean.G());
			reqInfo.put("carrier", applyAdBean.L());
			reqInfo.put("c_os", "android");
			reqInfo.put("apiver", "1.1");
			reqInfo.put("postype", applyAdBean.l());
			reqInfo.put("appid", applyAdBean.getAppId());
			
			sendInfo.put("req", new JSONObject(reqInfo));
			JSONObject js = new JSONObject(sendInfo);

			String sType = "adposcount=1&count=1" +
					"&posid=" + applyAdBean.A() +
					"&posw=" + applyAdBean.getAdWidth() +
					"&posh=" + applyAdBean.getAdHeight() +
					"&charset=utf8" + 
					"&datafmt=html"  + 
					"&ext=" + js.toString();
			return sType;
		}
		
		/**
		 * 上报展示数据
		 */
		private void reportImpression(String viewId) {
			// Sends an impression report for the given view id on the shared executor; the reply
			// is ignored by the handler.
			String sImp = "count=1&" + "viewid" + "0" + "=" + viewId ;
			executor.execute(new ClientReport(sImp, impressHeader));

			
		}
		
		/**
		 * 申请填充cell view的bean
		 * @param adType
		 * @param adCount	聚合的有效个数，这里为1
		 */
		public void initApplyBean(int adType, int adCount) {
			/* 基本Ad信息 */
			long millTime = System.currentTimeMillis() / 1000;// 只要秒数
			// Reads the returned array only when it is non-null; index 1 goes to D and index 0 to
			// E, each URL-encoded.
			String[] adSize = com.kuaiyou.c.a_2.a_7(this.context);
			
			/* 基本信息 */
			applyAdBean = new com.kuaiyou.b.b();
			applyAdBean.setAppId(this.appId);
			applyAdBean.z(this.adPosId);
			applyAdBean.p(adCount);
			applyAdBean.q(adType);
			
			// The ad width and height come from calcAdSizeByDpi, which the constructor runs before
			// this method.
			applyAdBean.h(this.adHeight);
			applyAdBean.i(this.adWidth);
			applyAdBean.s(0);
			
			applyAdBean.M(context.getPackageName());
			applyAdBean.N(g.b(com.kuaiyou.c.a_2.a(this.context)));
			applyAdBean.L(d.d(this.context)+"");
			// Stored in whole seconds, for example 12345 ms becomes "12".
			applyAdBean.J(millTime + "");
			applyAdBean.G(com.kuaiyou.c.a_2.I());
			applyAdBean.H(com.kuaiyou.c.a_2.S());
			applyAdBean.F(com.kuaiyou.c.a_2.b(this.context)+"");
			applyAdBean.l(com.kuaiyou.c.a_2.c(this.context));

			
			if (adSize != null) {
				applyAdBean.D(URLEncoder.encode(adSize[1]));
				applyAdBean.E(URLEncoder.encode(adSize[0]));
			}
			// Index 1 of this array is stored through k and index 0 through j.
			int[] lacCid = com.kuaiyou.c.a_2.a(this.context, true);
			applyAdBean.k(lacCid[1]);
			applyAdBean.j(lacCid[0]);
			
		}
		
		/**
		 * 显示过程中上报点击数据
		 */
		public void reportClick(Map aUp) {
			// The s parameter is the map's toString form, such as {x=10, y=20}, appended as is.
			StringBuilder sBld = new StringBuilder();
			sBld.append("viewid=" + adsBean.o());
			sBld.append("&acttype=" + adsBean.e());
			sBld.append("&s=" + aUp.toString());
			
			executor.execute(new ClientReport(sBld.toString(), clickHeader));
		}
		
		/**
		 * 上传下载点击数据
		 */
		public void reportEffect(int actionId) {
			// Target type is always 6. The target and click ids come from the current adsBean, so
			// a click reply must have filled the click id first for it to be set.
			StringBuilder sBld = new StringBuilder();
			sBld.append("actionid=" + actionId);
			sBld.append("&targettype=" + 6);
			sBld.append("&tagetid=" + adsBean.d());
			sBld.append("&clickid=" + adsBean.b());
			
			executor.execute(new ClientReport(sBld.toString(), effectHeader));
		}
		
		/**
		 * 处理Client送回的应答信息
		 * @param sAct
		 */
		public a_2 parseReq(String sAct) {
			a_2 adsBean = new a_2();
			JSONObject jObj;
			
			try {
				jObj = new JSONObject(sAct);
				// A missing ret or rpt defaults to -1, so the data block is read only when both
				// fields are present and equal to 0.
				int ret = jObj.optInt("ret", -1);
				int rpt = jObj.optInt("rpt", -1);
				String msg = jObj.optString("msg","");
				adsBean.setResultCode(ret);
				adsBean.d(msg);
				if(ret == 0 && rpt == 0) {
					// Any missing data object, missing position key or empty list throws
					// JSONException, and the catch turns that into result code -1.
					JSONObject jobD = jObj.getJSONObject("data");
					JSONObject jobA = jobD.getJSONObject(this.adPosId);
					JSONArray jArray = jobA.getJSONArray("list");
					JSONObject obj = jArray.getJSONObject(0);
					
					// The first list entry's own ret, defaulting to 0, replaces the top-level
					// code. That per-ad code is what the handler checks.
					ret = obj.optInt("ret", 0);
					msg = obj.optString("msg","");
					adsBean.setResultCode(ret);
					adsBean.d(msg);
					
					String rl = obj.optString("rl","");
					String viewId = obj.optString("viewid","");
					int actType = obj.optInt("acttype",0);
					String targetId = obj.optString("targetid","");
					
					String html = obj.optString( "html_snippet","");
					String img = obj.optString("img","");

					String txt = obj.optString("txt","");
					int rendType = obj.optInt("btn_render", 0);
					
					JSONObject jExt = obj.optJSONObject("ext");
					// Substituting an empty object keeps the reads below from failing: the strings
					// become "" and the score and user count become -1.
					if (jExt == null) {
						jExt = new JSONObject();
					}
					String iconUrl = jExt.optString("iconurl");
					String appName = jExt.optString("appname");
					int appScore = jExt.optInt("appscore",-1);
					int numUser = jExt.optInt("num_app_users", -1);
					
					adsBean.s(rl);
					adsBean.q(viewId);
					adsBean.e(actType);
					adsBean.e(targetId);
					
					adsBean.h(html);
					adsBean.r(img);
					adsBean.setAdText(txt);
					adsBean.b(rendType);
					
					adsBean.w(iconUrl);
					adsBean.m(appName);
					adsBean.c(appScore);
					adsBean.d(numUser);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				adsBean.setResultCode(-1);
			}
		
			return adsBean;
		}
		
		
		/**
		 * 处理click event的返回结果
		 * @param sAct
		 * @param adsBean
		 */
		public void parseClick(String sAct, a_2 adsBean) {
			JSONObject jObj;
			
			try {
				jObj = new JSONObject(sAct);
				jObj.optInt("ret", 1);
				JSONObject jobD = jObj.optJSONObject("data");
				// Both values default to null when absent. They are written into the caller's bean
				// so that reportEffect can send the click id later.
				String dstLink = jobD.optString("dstlink", null);
				String clickId = jobD.optString("clickid", null);
				
				adsBean.b(dstLink);
				adsBean.c(clickId);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		@Override
		public void handlerMsgs(Message msg) {
			
		}

		@Override
		public boolean createBitmap(Object object) {
			return false;
		}
		
		//--------------------------------tools
		public class Client implements Runnable {
			private String url = null;
			private String content = null;
			private a_2 adsBean = null;
			
			public Client(String content, String url, a_2 adsBean) {
				this.url = url;
				this.content = content;
				this.adsBean = adsBean;
			}
			
			@Override
			public void run() {
				// setData is called before putString, but the Bundle is the same object, so the
				// later puts still reach the receiver.
				Message msg = new Message();
				Bundle dataBundle = new Bundle();
				try {
					String result = getResponse(url, content);
					msg.setData(dataBundle);
					msg.what = 0;
					dataBundle.putString("result", result);
					dataBundle.putSerializable("adsbean", adsBean);// 带回请求时的adsBean，不需要再次生成
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the message carries no result or bean.
					msg.what = 1;
				} finally {
					// Sent in finally so that every request produces exactly one message, either 0
					// or 1.
					handler.sendMessage(msg);
				}
			}
		}
		
		public class ClientReport implements Runnable {
			private String url = null;
			private String content = null;
			
			public ClientReport(String content, String url) {
				this.url = url;
				this.content = content;
			}
			
			@Override
			public void run() {
				// Reports use codes 2 and 3, which keeps them apart from request replies, 0 and 1.
				Message msg = new Message();
				Bundle dataBundle = new Bundle();
				try {
					String result = getResponse(url, content);
					msg.setData(dataBundle);
					msg.what = 2;
					dataBundle.putString("result", result);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 3;
				} finally {
					handler.sendMessage(msg);
				}
			}
		}		
		
		
		
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle dataBundle = msg.getData();
				String result = dataBundle.getString("result");
				a_2 adsBean = (a_2) dataBundle.getSerializable("adsbean");
				// Code 0 means a reply arrived; success depends on the parsed result code. Code 1
				// means a transport failure, and it passes the bean's c value only when a bean was
				// sent along. Code 2 parses click data only when the message carries a bean. Code
				// 3 and any other code are ignored.
				switch (msg.what) {
				case 0://申请条目，html等数据
					a_2 ad = parseReq(result);
					if(ad.getResultCode() == 0) {
						if(adListener != null) {
							adListener.onReceivedAd(GdtApiView.this);
						}
					} else {
						if(adListener != null) {
							adListener.onConnectFailed(GdtApiView.this, ad.c());
						}
					}
					break;
				case 1://错误
					if(adListener != null) {
						adListener.onConnectFailed(GdtApiView.this, adsBean != null ? adsBean.c() : null);
					}
					break;
				case 2://上传Event
					if(adsBean != null) {
						parseClick(result, adsBean);
					}
					break;
				default:
					break;
				}
			}
		};
		
		public void setOnGdtApiListener(OnAdListener listener) {
			adListener = listener;
		}

	}


	@Override
	public void onAdClose(KyAdBaseView ad) {
	}


	@Override
	public void onAdClicked(KyAdBaseView ad) {
	}


	/**
	 * Success and failure are forwarded only while the layout is still reachable; otherwise the
	 * result is dropped without notice.
	 */
	@Override
	public void onReceivedAd(KyAdBaseView ad) {
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if (adViewLayout != null) {
			super.onSuccessed(adViewLayout, ration);
		}
	}


	@Override
	public void onConnectFailed(KyAdBaseView ad, String err) {
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if (adViewLayout != null) {
			super.onFailed(adViewLayout, ration);
		}
	}

}
