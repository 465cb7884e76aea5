/*
 * Keeps one TCP connection to the server open for the stored user and keeps it alive.
 * connectServer dials through a Netty bootstrap whose pipeline turns outgoing strings into
 * length-prefixed frames and incoming frames back into JSON strings. On connect it sends a login
 * message, and a successful login reply starts a timer that sends a heartbeat every 55 seconds.
 * Unanswered heartbeats, a missing channel, a "close" message or a network-change event all lead
 * back to connectServer. The channel, timer and counters are shared by the Netty event loop, the
 * Timer thread and EventBus's main-thread callback.
 */
package com.privebex.huajianghu.net.netty;

import android.util.Log;

import com.google.gson.JsonObject;
import com.privebex.huajianghu.receiver.event.NetChangeEvent;
import com.privebex.huajianghu.utils.SpCache;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 建立与服务器的TCP连接,发送心跳
 */
public class NettyConnect {
    /**
     * Single instance, created lazily inside the synchronized getInstance; the private constructor
     * also registers it with EventBus, so only one object receives NetChangeEvent.
     */
    private static NettyConnect instence;
    /**
     * Read from the netty.host system property, falling back to the built-in default; every
     * connectServer attempt uses it with port.
     */
    private final String ip = System.getProperty("netty.host", "203.0.113.10");
    private final int port = 9503;
    private Bootstrap bootstrap;
    /**
     * Non-null only while heartbeats are scheduled: created on a successful login reply, and
     * cancelled and nulled by disConnect, a rejected login or HeartBeatTimerTask giving up; resume
     * treats null as a reason to reconnect.
     */
    private Timer timer;
    /**
     * Set only by the connect listener on success; nulled by connectServer, disConnect and a
     * rejected login; isConnect reports only whether it is null.
     */
    private Channel channel;
    /**
     * Heartbeats sent since the last reply; reset by a heartbeat reply, connectServer and
     * disConnect.
     */
    private int heartBeatNum = 0;

    /**
     * Stops a second connect from starting while one is pending, since the timer, network events
     * and "close" messages can all call connectServer; cleared in the connect listener or when
     * there is no user.
     */
    private boolean isConnecting;

    /**
     * Consecutive timer ticks that found no channel; only HeartBeatTimerTask reads and resets it.
     */
    private int reConnectNum = 0;

    public static synchronized NettyConnect getInstance() {
        if (instence == null) {
            instence = new NettyConnect();
        }
        return instence;
    }

    private NettyConnect() {
        EventBus.getDefault().register(this);
        // One NioEventLoopGroup serves every connection for this object's lifetime; TCP_NODELAY
        // turns off Nagle's algorithm, so small login and heartbeat frames are sent at once.
        bootstrap = new Bootstrap();
        bootstrap.group(new NioEventLoopGroup());
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        // initChannel runs for each new channel, so every reconnect gets new codec instances; this
        // matters because a ByteToMessageDecoder keeps partly received bytes and cannot be shared
        // between channels.
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) throws Exception {
                // Inbound bytes go through NettyDecoder and then MessageHanlder, while writes on
                // the channel travel from the tail, so they reach NettyEncoder first even though
                // it is added last.
                ChannelPipeline pipeline = ch.pipeline();
                pipeline.addLast(new NettyDecoder());/*添加自定义解码器*/
                pipeline.addLast(new MessageHanlder());/*添加自定义处理器*/
                pipeline.addLast(new NettyEncoder());/*添加发送数据拼包*/
            }
        });
    }

    public void resume() {
        // Reconnects when there is no channel, the channel is inactive, or no heartbeat timer
        // exists, which also covers a connection whose login was never confirmed.
        if (channel == null || !channel.isActive() || timer == null) {
            connectServer();
        }
    }

    /**
     * 连接服务器
     */
    public void connectServer() {
        if (isConnecting) {
            return;
        }
        isConnecting = true;
        // Any old channel is closed and dropped before dialing, so the heartbeat count and channel
        // start over for the new attempt.
        heartBeatNum = 0;
        if (channel != null) {
            channel.close();
            channel = null;
        }
        // Without a stored user there is nothing to log in with, since sendLogin reads the guid;
        // the flag is cleared so a later call can try again.
        if(SpCache.getUserInfo() == null){
            isConnecting = false;
            return;
        }
        // connect returns at once; the result arrives in the listener on the event loop thread.
        ChannelFuture channelFuture = bootstrap.connect(ip, port);
        channelFuture.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture channelFuture) {
                if (channelFuture.isSuccess()) {
                    Log.d("NettyConnect", "服务器连接成功！");
                    // channel is set before sendLogin because sendLogin writes through this field.
                    channel = channelFuture.channel();
                    sendLogin();
                } else {
                    Log.d("NettyConnect", "服务器连接失败！");
                }
                // Cleared on both success and failure, so after a failed dial the next timer tick
                // or network event can try again.
                isConnecting = false;
            }
        });
    }

    /**
     * Leaves the EventBus registration and reConnectNum untouched, so a later network-change event
     * still calls connectServer.
     */
    public void disConnect() {
        heartBeatNum = 0;
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 发送登录请求
     */
    public void sendLogin() {
        // The login message is a JSON object with action "login" and the user's guid; it needs a
        // non-null channel and stored user info, and it is sent as a String, which NettyEncoder
        // frames.
        JsonObject body = new JsonObject();
        body.addProperty("action", "login");
        body.addProperty("guid", SpCache.getUserInfo().getGuid());
        String loginReq = body.toString();
        Log.d("NettyConnect", "loginbody:" + loginReq);
        channel.writeAndFlush(loginReq);
    }

    /**
     * 发送心跳
     */
    public void sendHeartBeat() {
        // Two heartbeats may be outstanding: with no replies, tick one makes the count 1, tick two
        // makes it 2, and tick three reconnects; connectServer resets the count to 0.
        if (heartBeatNum < 2) {
            JsonObject body = new JsonObject();
            body.addProperty("action", "heartbeat");
            body.addProperty("order", "1");
            String heartbeatReq = body.toString();
            channel.writeAndFlush(heartbeatReq);
            heartBeatNum++;
        } else {
            //表示多次心跳没有返回，重新连接
            Log.d("NettyConnect", "多次心跳没有返回，重新连接");
            connectServer();
        }

    }

    /**
     * 检查连接状态
     */
    public boolean isConnect() {
        // A channel that has closed but has not yet been set to null still counts as connected
        // here.
        return channel != null;
    }

    /**
     * 自定义消息处理器
     */
    private class MessageHanlder extends ChannelHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            String data;
            if (msg instanceof String) {
                data = (String) msg;
            } else {
                Log.d("NettyConnect", "未知消息体");
                return;
            }
            JSONObject response = new JSONObject(data);
            String action = response.getString("action");
            // Actions other than login, heartbeat and close are ignored.
            switch (action) {
                case "login":
                    String valid = response.getString("data");
                    // Login counts as accepted only when data is exactly the string "1"; any other
                    // value closes the connection.
                    if (valid != null && valid.equals("1")) {
                        //启动心跳
                        Log.d("NettyConnect", "登录成功");
                        // The null check keeps a single timer across repeated login replies; the
                        // first tick comes 55 seconds after login, then every 55 seconds.
                        if (timer == null) {
                            timer = new Timer();
                            timer.schedule(new HeartBeatTimerTask(), 55000, 55000);
                        }
                    } else {
                        // After a rejection both channel and timer are null, so the next resume
                        // calls connectServer again.
                        channel.close();
                        channel = null;
                        Log.d("NettyConnect", "登录失败");
                        //移除心跳定时器
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                    break;
                case "heartbeat":
                    String orderIdb = response.getString("data");
                    Log.d("NettyConnect", "心跳应答" + orderIdb);
                    //重置心跳标记
                    heartBeatNum = 0;
                    break;
                case "close":
                    // connectServer closes the current channel and dials a new one.
                    connectServer();
                    break;
            }
        }
    }

    /**
     * 心跳计时器任务
     */
    private class HeartBeatTimerTask extends TimerTask {
        @Override
        public void run() {
            // After 11 ticks in a row with no channel the counter is 11, so the 12th tick stops
            // the timer and zeroes the counter; heartbeats then start again only after a later
            // login is accepted.
            if (reConnectNum > 10) {
                Log.d("NettyConnect", "发现10次无法正常发送心跳，停掉时钟");
                timer.cancel();
                timer = null;
                reConnectNum = 0;
                return;
            }

            if (!NettyConnect.getInstance().isConnect()) {
                //发现服务器连接断开，尝试重连
                reConnectNum++;
                Log.d("NettyConnect", "发现服务器连接断开，尝试重连...");
                NettyConnect.getInstance().connectServer();
                return;
            } else {
                // Any tick that finds a channel starts the count of failed ticks over.
                reConnectNum = 0;
            }
            Log.d("NettyConnect", "发送心跳");
            //发送心跳包
            NettyConnect.getInstance().sendHeartBeat();

        }
    }

    /**
     * EventBus calls this on the main thread; any state other than NET_NONE calls connectServer,
     * which closes a working channel too and dials again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent netChangeEvent) {
        if(netChangeEvent.getNetState() != NetChangeEvent.NET_NONE){
            connectServer();
        }
    }
}
