/*
 * Shows an error message for a finished request based on its erroCode, either on a no-data view or
 * as a toast. Codes 1, 2 and 3 show a request-failed, server-timeout or no-network text, with the
 * request's own errMsg replacing that text whenever errMsg is non-empty. checkJson returns false
 * for those three codes, telling the caller to stop, and true for any other code.
 */
package com.brivotra.utils;

import android.content.Context;
import android.view.View;

import com.Tools.errorViews.LoadNODataView;
import com.brivotra.myhttp.MyHttpAbst;

public class JsonErroMsg {
	public Context context;
	public Toast_Dialog_My toastMy;
	public LoadNODataView noData_View;
	
	public JsonErroMsg(Context context,LoadNODataView noData_View) {
		super();
		this.context = context;
		this.toastMy =new Toast_Dialog_My(context);
		this.noData_View=noData_View;
	}
	
	/**
	 * Leaves noData_View null, so checkJson always reports errors through the toast.
	 */
	public JsonErroMsg(Context context) {
		super();
		this.context = context;
		this.toastMy =new Toast_Dialog_My(context);
	}

	/**
	 * 异常提示
	 * @param myAbst
	 * @return
	 */
	public boolean checkJson(MyHttpAbst myAbst)
	{
		boolean chose=true;
		if(1==myAbst.erroCode)
		{
			// The same view-or-toast choice repeats in each branch, and smallTitleTv is cleared so
			// no stale subtitle remains.
			if(null!=noData_View){
				//显示无数据页面
				noData_View.setVisibility(View.VISIBLE);
				noData_View.bigTitleTv.setText(StringUtils.isEmpty(myAbst.errMsg)?"亲！请求出错！":myAbst.errMsg);
				noData_View.smallTitleTv.setText("");
			}else{
				toastMy.toshow(StringUtils.isEmpty(myAbst.errMsg)?"亲！请求出错！":myAbst.errMsg);
			}
			chose=false;
		}
		else if(2==myAbst.erroCode)
		{
			if(null!=noData_View){
				//显示无数据页面
				noData_View.setVisibility(View.VISIBLE);
				noData_View.bigTitleTv.setText(StringUtils.isEmpty(myAbst.errMsg)?"亲！服务器请求超时哦！":myAbst.errMsg);
				noData_View.smallTitleTv.setText("");
			}else{
				toastMy.toshow(StringUtils.isEmpty(myAbst.errMsg)?"亲！服务器请求超时哦！":myAbst.errMsg);
			}
			chose=false;
		}
		else if(3==myAbst.erroCode){
			if(null!=noData_View){
				//显示无网络页面
				noData_View.setVisibility(View.VISIBLE);
				noData_View.bigTitleTv.setText(StringUtils.isEmpty(myAbst.errMsg)?"亲！您没有网络哦,请检查自己的网络先！":myAbst.errMsg);
				noData_View.smallTitleTv.setText("");
			}else{
				toastMy.toshow(StringUtils.isEmpty(myAbst.errMsg)?"亲！您没有网络哦,请检查自己的网络先！":myAbst.errMsg);
			}
			chose=false;
		}
		return chose;
	}
}
