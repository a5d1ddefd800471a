/*
 * Shows the details of one scenic spot in a WebView, built by filling a bundled HTML template.
 * onCreate reads cid, name, show and a favourite map from the intent and loads the raw template
 * into html. It then starts DetailRunnable, whose loadDetail fetches the spot's JSON and replaces
 * placeholders in html. Results go to two handlers: resultHandler gets the detail outcome and vote
 * results from ReleaseTask, and commentHandler gets comment posting results from ReplyThread.
 * Click and touch behaviour lives in separate listener classes that are given this activity.
 */
package com.zennotec.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennotec.bean.NewsItem;
import com.zennotec.image.HttpFetcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScenicDetail extends Activity{
    
    MyApp app;
    ProgressDialog        progressDialog = null;
    private TextView      titleView = null;
    ProgressBar           progressBar = null;
    private ImageView     backView = null;
    private ImageView     starView = null;
    private ImageView     shareView = null;
    ImageView             progressView = null;
    WebView               webView = null;
    private LinearLayout  commentsLayout = null;
    private ImageButton   lookButton = null;
    /**
     * Spot id from the intent, appended unencoded as the cid parameter of the detail request.
     */
    String                cid = "";
    String                name = "";
    /**
     * A value of "0" hides the favourite star; null or any other value shows it.
     */
    private String        show = "";
    /**
     * Template text changed in place by loadDetail and the fill methods; String.replace
     * substitutes every occurrence of a placeholder.
     */
    String                html = "";
    /**
     * Keeps the raw introduction text; the copy put into html goes through app.safeHtml instead.
     */
    String                introduction = "";
    /**
     * Compared with the stored favourites through List.contains, which uses HashMap equality, so
     * all entries must match.
     */
    HashMap<String,Object>favorite = null;
    private ArrayList<HashMap<String,Object>> items = new ArrayList<HashMap<String,Object>>();
    GestureDetector       gestureDetector = null;
    /**
     * Exposed to page scripts under the name "news".
     */
    private NewsItem      jsBridge = null;
    private String        detailUrl = "http://travel-app.example/index.php?r=mobile/view/view";
    /**
     * Ends with "pid=", so ReleaseTask appends the spot id directly after it.
     */
    private String        releaseUrl= "http://travel-app.example/index.php?r=mobile/view/release&pid="; 
    
    Handler  commentHandler = new ScenicDetailCommentHandler(this);
    Handler  resultHandler = new ScenicDetailWebHandler(this);
    private View.OnTouchListener touchListener = new ScenicDetailTouchListener(this);    
    
    LinearLayout  commentLayoutA;
    LinearLayout  commentLayoutB;
    EditText      replyInput;
    private Button replyButton;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.scenicdetail);

        app = (MyApp)getApplicationContext();
        
        cid = getIntent().getStringExtra("cid");
        name = getIntent().getStringExtra("name");
        show = getIntent().getStringExtra("show");
        // Unchecked cast of the serializable "map" extra; it is null when the extra is absent.
        favorite = (HashMap<String, Object>) getIntent().getSerializableExtra("map");
        
        // show and favorite must be read before initViews, since it decides the star's visibility
        // and state from them.
        initViews();
        bindListeners();
        titleView.setText(name);
        // The template is read on the UI thread before the detail thread starts, so loadDetail
        // always has text to fill.
        html = readStream(this.getResources().openRawResource(R.raw.scenic));
        new Thread(new DetailRunnable()).start();
        webView.setLongClickable(true);
        
    }
    
    /**
     * 初始化UI控件
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.txt_title);
        backView = (ImageView) findViewById(R.id.ivBack);
        starView = (ImageView) findViewById(R.id.ivStar);
        shareView = (ImageView) findViewById(R.id.ivComment);
        progressView = (ImageView)findViewById(R.id.ivPgb);
        webView = (WebView)findViewById(R.id.webView);
        progressBar = (ProgressBar)findViewById(R.id.pgb);
        commentsLayout = (LinearLayout) findViewById(R.id.llComments);
        lookButton = (ImageButton) findViewById(R.id.btnLook);
        commentLayoutA = (LinearLayout)findViewById(R.id.llcmt_a);
        commentLayoutB = (LinearLayout)findViewById(R.id.llcmt_b);
        replyInput = (EditText)findViewById(R.id.txtReply);
        replyButton = (Button)findViewById(R.id.btnReply);
        // show为0时隐藏收藏按钮
        if(show != null && show.equals("0")){
            starView.setVisibility(View.GONE);
        }else{
            // 判断是否已经收藏
            if (favorite != null && app.loadStoreList(this, 0).contains(favorite)) {
                starView.setImageResource(R.drawable.star);
                starView.setTag("1");
            } else {
                starView.setTag("");
            }
        }
    }
    
    private void bindListeners(){
        backView.setOnClickListener(new ScenicDetailBackListener(this));
        shareView.setOnClickListener(new ScenicDetailShareListener(this));
        starView.setOnClickListener(new ScenicDetailStarListener(this));
        // 打开评论
        lookButton.setOnClickListener(new ScenicDetailCommentOpenListener(this));
        // 提交回复
        replyButton.setOnClickListener(new ScenicDetailCommentSubmitListener(this));

        // 设置webView的参数以加载网页
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to use the bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webView.setFocusable(false);
        jsBridge = new NewsItem();
        webView.addJavascriptInterface(jsBridge, "news");
        webView.setWebViewClient(new ScenicDetailWebViewClient(this));
    }

    /**
     * 读取html文件流
     * @param inputStream
     * @return
     */
    public String readStream(InputStream inputStream) {
        // Copies the stream in 1024-byte chunks and decodes with the platform default charset;
        // after an IOException it returns whatever was read before the error.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = new String(outStream.toByteArray());
        return result;
    }
    
    /**
     * 加载详细信息
     */
    private void loadDetail(){

        JSONArray dataArray = null;
        String resultJson = null;
        StringBuilder str = null;
        try {
            str = new StringBuilder(detailUrl);
            str.append("&cid=" + cid);
            resultJson = HttpFetcher.fetchText(str.toString(), "", "");
            // Wrapping in brackets lets a single JSON object response parse as a one-element
            // array, so the loop below runs once.
            resultJson = "[" + resultJson + "]";
            if (resultJson.toString().startsWith("[")) {
                try {
                    dataArray = new JSONArray(resultJson.toString());
                    if (dataArray != null){
                        for(int index = 0;dataArray != null && index < dataArray.length();index++){
                            // Each object's fields are put into html: introduction through
                            // app.safeHtml, most other fields and the map position through
                            // TextUtils.htmlEncode, and the stars markup as generated. The images,
                            // radios, comments and attractions values are then passed as strings
                            // to the fill methods.
                            JSONObject item = dataArray.getJSONObject(index);
                            // 判断是否有评分,若有评分那就显示评分图片
                            String scoreTxt = "";
                            try{
                                // "0", "0.0" and "" mean no rating and leave the stars slot empty.
                                String score = item.get("score").toString().trim();
                                if(score.equals("0") || score.equals("0.0") || score.equals("")){
                                    scoreTxt="";
                                }else{
                                    // 将评分转为图片显示
                                    int star = (int) ((Float.parseFloat(item.get("score").toString()))*10);
                                    // Example: score "3.5" gives 3.5 * 10 = 35 and so star35.png
                                    // at width 120.
                                    scoreTxt = "<img src='file:///android_res/drawable/star" + String.valueOf(star) + ".png' width='120' border='0'>";
                                }
                            }catch(Exception e){
                                // A missing score or one that does not parse as a float falls back
                                // to star2.png at width 18.
                                scoreTxt = "<img src='file:///android_res/drawable/star2.png' width='18' border='0'>";
                            }
                            // 替换字符串
                            String strPosition = TextUtils.htmlEncode(item.get("map_x") + ":" + item.get("map_y"));
                            // 替换数据
                            html = html.replace("{introduction}", app.safeHtml("" + item.get("introduction"))).
                                    replace("{u_num}", TextUtils.htmlEncode("" + item.get("u_num"))).
                                    replace("{d_num}", TextUtils.htmlEncode("" + item.get("d_num"))).
                                    replace("{time}", TextUtils.htmlEncode("" + item.get("time"))).
                                    replace("{map}", "" + strPosition).
                                    replace("{comment_count}", TextUtils.htmlEncode("" + item.get("comment_count"))).
                                    replace("{address}", TextUtils.htmlEncode("" + item.get("address"))).
                                    replace("{phone}", TextUtils.htmlEncode("" + item.get("phone"))). 
                                    replace("{stars}", "" + scoreTxt).
                                    replace("{ymsg}", TextUtils.htmlEncode("" + item.get("ymsg")));

                            // 填充图片(<li>)的value值
                            fillImages("" + item.get("images"));
                            
                            // 添加音频信息到网页
                            fillVideos("" + item.get("radios"));
                            
                            // 添加评论到网页
                            fillComments("" + item.get("comments"));
                            
                            // 添加推荐景点到网页
                            fillAttractions("" + item.get("attractions"));
                            
                            // 更新简介
                            introduction = item.getString("introduction").toString();
                        }
                    }
                }catch (Exception e) {
                    // A parse failure here leaves any placeholders not yet replaced in html, which
                    // DetailRunnable then reports as a failure.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 填充图片(<li>)的value值
     * @param json,图片json数组
     */
    private void fillImages(String json) {
        // Example: three image URLs produce three li items and two dot spans, because the first
        // image gets no dot. Input that is not an array, or that fails to parse, still clears both
        // placeholders to empty strings.
        StringBuilder liTxt = new StringBuilder();
        StringBuilder dotTxt = new StringBuilder();
        if (json.toString().startsWith("[")) {
            try {
                JSONArray images = new JSONArray(json);
                int index=0;
                if (images != null){
                    for(int i=index;images != null && i < images.length();i++){
                        liTxt.append("<li><img src='" + TextUtils.htmlEncode(images.getString(i)) + "' width='300' height='140' /></li>");
                        if(i != 0){
                            dotTxt.append("<span class=''></span>");
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        html = html.replace("{images}", liTxt.toString()).replace("{dot}", dotTxt.toString());
    }

    /**
     * 填充音频信息
     * @param json, 音频内容
     */
    private void fillVideos(String json){
        StringBuilder str = new StringBuilder();
        if (json.toString().startsWith("[")) {
            try {
                JSONArray radios = new JSONArray(json);
                if (radios != null){
                    for(int i=0;radios != null && i < radios.length();i++){
                        JSONObject item = radios.getJSONObject(i);
                        String name = TextUtils.htmlEncode(item.getString("r_name"));
                        // Each link's href has the form video::url::name, with the name encoded
                        // once and used as both href part and link text.
                        str.append("<a href='video::" + TextUtils.htmlEncode(item.getString("r_url")) + "::" + name + "'>"+name+"</a>");
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when no array was found, so the {videos} placeholder never reaches the page.
        html = html.replace("{videos}", str.toString());
    }
    
    /**
     * 添加评论信息到网页
     * @param json, 评论内容
     */
    private void fillComments(String json){
        StringBuilder str = new StringBuilder();
        if (json.toString().startsWith("[")) {
            try {
                JSONArray comments = new JSONArray(json);
                if (comments != null){
                    for(int i=0;comments != null && i < comments.length();i++){
                        JSONObject item = comments.getJSONObject(i);
                        // User name and text are HTML-encoded before going into an h4 and p pair
                        // inside an li.
                        str.append("<li><h4>" + TextUtils.htmlEncode(item.getString("user_name")) + "</h4><p>" + TextUtils.htmlEncode(item.getString("text")) + "</p></li>");
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        html = html.replace("{comments}", str.toString());
    }
    
    /**
     * 添加同一系列其它景区信息信息到网页
     * @param json, 系列景区内容
     */
    private void fillAttractions(String json) {
        StringBuilder str = new StringBuilder();
        if (json.toString().startsWith("[")) {
            try {
                JSONArray attractions = new JSONArray(json);
                if (attractions != null){
                    for(int i=0;attractions != null && i < attractions.length();i++){
                        JSONObject item = attractions.getJSONObject(i);
                        String name = TextUtils.htmlEncode(item.getString("name"));
                        // Each link's href has the form attrac::name::cid, with both parts
                        // HTML-encoded.
                        str.append("<a href='attrac::"+name+"::"+TextUtils.htmlEncode(item.getString("cid"))+"'>"+name+"</a>");
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        html = html.replace("{attracs}", str.toString());
    }
    
    
    /**
     * 判断网络是否已经连接
     * @return
     */
    public boolean isNetworkAvailable() {
        // No active network reports false; otherwise the answer comes from that network's
        // isAvailable.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
        if(cm.getActiveNetworkInfo()!=null){
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }
    
    
    /**
     * 调用release接口
     * @param pid,景区值
     * @param vote,1-顶，0-踩
     */
    class ReleaseTask implements Runnable {
        /**
         * pid is the spot id; vote is "1" for up and "0" for down, sent as the ud parameter.
         */
        private String pid = "";
        private String vote = "";
        public ReleaseTask(String pid,String vote){
            this.pid = pid;
            this.vote = vote;
        }
        @SuppressLint("HandlerLeak")
        public void run() {
            if (!isNetworkAvailable()) {
                Message message = new Message();
                message.what = 0;
                resultHandler.sendMessage(message);
            } else {
                try {
                    StringBuilder str = new StringBuilder(releaseUrl);
                    str.append(pid);
                    str.append("&ud=" + vote);
                    String resultJson = HttpFetcher.fetchText(str.toString(), "", "");
                    resultJson = "[" + resultJson + "]";
                    // Success is detected by the substring "success" anywhere in the response.
                    if (resultJson.contains("success")) {
                        Message message = new Message();
                        // what=2 carries the vote string in obj.
                        message.what = 2;
                        message.obj = vote;
                        resultHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 0;
                        resultHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions report what=0, the same code as no network or a rejected vote.
                    resultHandler.sendEmptyMessage(0);
                }
            }
        }
    }

	/**
	 * 加载线程--加载景区详情
	 */
    class DetailRunnable implements Runnable{
        @SuppressLint("HandlerLeak")
        public void run() {
            if (!isNetworkAvailable()) {
                Message message = new Message();
                message.what = 0;
                resultHandler.sendMessage(message);
            }else{
                // loadDetail swallows its own exceptions, so the outcome is judged from the
                // template below.
                loadDetail();
                Message message = new Message();
                // a template still holding {introduction} means the spot could not be read
                message.what = html.contains("{introduction}") ? 0 : 1;
                resultHandler.sendMessage(message);
            }
        }
    }
	
    @Override
    protected void onResume() {
        super.onResume();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
    /**
     * 提交评论
     */
    class ReplyThread extends Thread{
        @Override
        public void run(){
            // 通过Handler把结果交给UI线程
            Message msg = new Message();
            try{
                // The reply text is read from the EditText on this worker thread and posted for
                // cid; a true result gives what=1, false gives 0.
                boolean res = app.postComment(cid, "0", replyInput.getText().toString());
                if(res){
                    msg.what = 1;
                }
                else{
                    msg.what = 0;
                }
            }
            catch(Exception e){
                // Any exception from posting is reported as what=3, separate from a rejected
                // reply.
                msg.what = 3;
            }
            commentHandler.sendMessage(msg);
        }
    };
	
}
