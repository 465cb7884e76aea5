/*
 * Wraps each outgoing String as the "pack" marker, a 4-byte big-endian body length and the body
 * bytes, the framing NettyDecoder reads back.
 */
package com.privebex.huajianghu.net.netty;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

/***
 * 编码器，将发送包数据添加包长度，解决粘包问题
 */
public class NettyEncoder extends MessageToMessageEncoder<String> {

    private final static String PACK_HEAD = "pack";

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, String s, List<Object> list) throws Exception {
        ByteBuf out = Unpooled.buffer();
        out.writeBytes(PACK_HEAD.getBytes());
        // The length counts bytes in the default charset, not characters; for "ab" it is 2, giving
        // a 10-byte frame.
        out.writeInt(s.getBytes().length);
        out.writeBytes(s.getBytes());
        list.add(out);
    }
}
