/*
 * Splits the incoming byte stream into frames made of the 4-byte "pack" marker, a 4-byte length
 * and that many body bytes, and passes each body on as a String. Each call takes one frame, and
 * Netty calls decode again while bytes are left and some were consumed, so several frames in one
 * read are all delivered.
 */
package com.privebex.huajianghu.net.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * 解码器，从字节中流，获取发送包数据
 */
public class NettyDecoder extends ByteToMessageDecoder {

    private final static String PACK_HEAD = "pack";

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        try {
            // With fewer than 4 bytes nothing is consumed, and decode runs again when more bytes
            // arrive.
            if (byteBuf.readableBytes() < 4) {//可读字节数少于4，表示数据块不完整
                return;
            }
            // The mark lets a partly arrived frame be rewound to its marker.
            byteBuf.markReaderIndex();

            byte[] head = new byte[4];
            byteBuf.readBytes(head);
            String headStr = new String(head);
            // On a mismatch the four bytes already read are not restored, so they are dropped and
            // the next call checks the following four.
            if (!headStr.equals(PACK_HEAD)) {//如果是脏包，此操作的目的其实是丢弃可读字节
                return;
            }

            if (byteBuf.readableBytes() < 4) {//包长度未到齐，等待后续数据
                byteBuf.resetReaderIndex();
                return;
            }
            // readInt is big-endian; for example, a length of 10 means the full frame is 4 + 4 +
            // 10 = 18 bytes.
            int packLen = byteBuf.readInt();//往后读取包长度的4字节

            if (byteBuf.readableBytes() < packLen) {//包体未到齐，等待后续数据
                byteBuf.resetReaderIndex();
                return;
            }
            byte[] data = new byte[packLen];
            byteBuf.readBytes(data);
            // Uses the platform default charset, the same one NettyEncoder uses for getBytes.
            String msg = new String(data);
            list.add(msg);
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so whatever bytes were read stay consumed.
            e.printStackTrace();
        }
    }
}
