/*
 * Collects fixed server URLs and request codes as static final fields; each endpoint URL is formed
 * by appending a relative path to the base URL.
 */
package com.zx.administrator.seedfilingactivity.Class;

public class Constant {
    public static final String SERVER_IP_D = "http://203.0.113.20:5001/api/register";
    /**
     * Ends with a slash, so the paths appended below start without one; changing the base changes
     * every derived endpoint at once.
     */
    public static final String SERVER_IP = "http://203.0.113.10:8018/";
    public static final String IMAGE_IP = "http://203.0.113.10:8016";
    //地块添加 更新
    public static final String Land_UpLoad_IP = SERVER_IP + "NewAPI/LandAddOrUpdate.ashx";
    //地块信息管理
    public static final String LandList_Get_IP = SERVER_IP + "NewAPI/LandGetInfo.ashx";
    public static final String Img_UpLoad_IP = SERVER_IP + "NewAPI/UploadImgs.ashx";
    //门头照上传
    public static final String Img_MenTouZhao_UpLoad_IP = SERVER_IP + "NewAPI/UpdateStoreImageSrc.ashx";

    // 地块图片删除
    public static final String Img_del_IP = SERVER_IP + "NewAPI/LandDeleteImages.ashx";
    // 地块删除
    public static final String Land_del_IP = SERVER_IP + "NewAPI/LandDelete.ashx";

    public static final String DOWNLOADAPP = "http://203.0.113.10:8015/down/SeedFiling/SeedFiling.apk";
    /**
     * The four request codes all differ; a new code should avoid 77, 88, 99 and 102 to stay
     * distinct from them.
     */
    public static final int PHOTO_REQUEST_CUT = 99;
    public static final int PHOTO_REQUEST_CAMERA = 77;
    public static final int PHOTO_REQUEST_GALLERY = 88;
    public static final int QUANXIANFANHUI = 102;//权限返回
}
