/*
 * Response carrying one int score inside QianDaoData, 0 when never set; getData itself may return
 * null.
 */
package com.privebex.huajianghu.net.response;

public class QianDaoResponse extends BaseResponse {
    private QianDaoData data;

    public QianDaoData getData() {
        return data;
    }

    public class QianDaoData {
        private int score;

        public int getScore() {
            return score;
        }
    }
}
