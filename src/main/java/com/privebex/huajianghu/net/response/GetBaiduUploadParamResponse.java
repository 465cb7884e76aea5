/*
 * Holds the parameters for an upload: three string values named ak, sk and sts, plus a media id, a
 * source key, a source bucket and a transcoding template name. Every getter in Data substitutes ""
 * for null and saves it. A caller can pass the values on without null checks, but an empty string
 * then has to be read as absent.
 */
package com.privebex.huajianghu.net.response;

public class GetBaiduUploadParamResponse extends BaseResponse{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing GetBaiduUploadParamResponse.
     */
    public class Data{
        private String ak;
        private String sk;
        private String sts;
        private String media_id;//媒体资源id
        private String source_key;//视频或音频的key
        private String source_bucket;//视频或音频的bucket
        private String transcoding;//	转码的视频模板名称,各个模板对应视频的不同清晰度

        public String getAk() {
            // An empty result here means the value was never set or was set to null; the same
            // holds for sk and sts.
            if (ak == null){
                ak = "";
            }
            return ak;
        }

        public void setAk(String ak) {
            this.ak = ak;
        }

        public String getSk() {
            if (sk == null){
                sk = "";
            }
            return sk;
        }

        public void setSk(String sk) {
            this.sk = sk;
        }

        public String getSts() {
            if (sts == null){
                sts = "";
            }
            return sts;
        }

        public void setSts(String sts) {
            this.sts = sts;
        }

        public String getMedia_id() {
            if (media_id == null){
                media_id = "";
            }
            return media_id;
        }

        public void setMedia_id(String media_id) {
            this.media_id = media_id;
        }

        public String getSource_key() {
            // source_key and source_bucket default separately, so one can be "" while the other
            // holds a value; check both before using them together.
            if (source_key == null){
                source_key = "";
            }
            return source_key;
        }

        public void setSource_key(String source_key) {
            this.source_key = source_key;
        }

        public String getSource_bucket() {
            if (source_bucket == null){
                source_bucket = "";
            }
            return source_bucket;
        }

        public void setSource_bucket(String source_bucket) {
            this.source_bucket = source_bucket;
        }

        public String getTranscoding() {
            if (transcoding == null){
                transcoding = "";
            }
            return transcoding;
        }

        public void setTranscoding(String transcoding) {
            this.transcoding = transcoding;
        }
    }
}
