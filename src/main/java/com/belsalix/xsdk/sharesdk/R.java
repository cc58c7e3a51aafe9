package com.belsalix.xsdk.sharesdk;

public final class R
{
  private R()
  {

  }

  public static final class drawable
  {
    private drawable()
    {

    }
    public static final int ssdk_auth_title_back = 2131165601;
    public static final int ssdk_back_arr = 2131165602;
    public static final int ssdk_logo = 2131165603;
    public static final int ssdk_oks_classic_alipay = 2131165604;
    public static final int ssdk_oks_classic_bluetooth = 2131165605;
    public static final int ssdk_oks_classic_check_checked = 2131165606;
    public static final int ssdk_oks_classic_check_default = 2131165607;
    public static final int ssdk_oks_classic_douban = 2131165608;
    public static final int ssdk_oks_classic_dropbox = 2131165609;
    public static final int ssdk_oks_classic_email = 2131165610;
    public static final int ssdk_oks_classic_evernote = 2131165611;
    public static final int ssdk_oks_classic_facebook = 2131165612;
    public static final int ssdk_oks_classic_facebookmessenger = 2131165613;
    public static final int ssdk_oks_classic_flickr = 2131165614;
    public static final int ssdk_oks_classic_foursquare = 2131165615;
    public static final int ssdk_oks_classic_googleplus = 2131165616;
    public static final int ssdk_oks_classic_instagram = 2131165617;
    public static final int ssdk_oks_classic_instapaper = 2131165618;
    public static final int ssdk_oks_classic_kaixin = 2131165619;
    public static final int ssdk_oks_classic_kakaostory = 2131165620;
    public static final int ssdk_oks_classic_kakaotalk = 2131165621;
    public static final int ssdk_oks_classic_laiwang = 2131165622;
    public static final int ssdk_oks_classic_laiwangmoments = 2131165623;
    public static final int ssdk_oks_classic_line = 2131165624;
    public static final int ssdk_oks_classic_linkedin = 2131165625;
    public static final int ssdk_oks_classic_mingdao = 2131165626;
    public static final int ssdk_oks_classic_pinterest = 2131165627;
    public static final int ssdk_oks_classic_platform_cell_back = 2131165628;
    public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131165629;
    public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131165630;
    public static final int ssdk_oks_classic_pocket = 2131165631;
    public static final int ssdk_oks_classic_progressbar = 2131165632;
    public static final int ssdk_oks_classic_qq = 2131165633;
    public static final int ssdk_oks_classic_qzone = 2131165634;
    public static final int ssdk_oks_classic_renren = 2131165635;
    public static final int ssdk_oks_classic_shortmessage = 2131165636;
    public static final int ssdk_oks_classic_sinaweibo = 2131165637;
    public static final int ssdk_oks_classic_tencentweibo = 2131165638;
    public static final int ssdk_oks_classic_tumblr = 2131165639;
    public static final int ssdk_oks_classic_twitter = 2131165640;
    public static final int ssdk_oks_classic_vkontakte = 2131165641;
    public static final int ssdk_oks_classic_wechat = 2131165642;
    public static final int ssdk_oks_classic_wechatfavorite = 2131165643;
    public static final int ssdk_oks_classic_wechatmoments = 2131165644;
    public static final int ssdk_oks_classic_whatsapp = 2131165645;
    public static final int ssdk_oks_classic_yixin = 2131165646;
    public static final int ssdk_oks_classic_yixinmoments = 2131165647;
    public static final int ssdk_oks_classic_youdao = 2131165648;
    public static final int ssdk_oks_ptr_ptr = 2131165649;
    public static final int ssdk_title_div = 2131165650;
  }

  public static final class string
  {
    private string()
    {

    }
    public static final int ssdk_alipay = 2131689860;
    public static final int ssdk_alipay_client_inavailable = 2131689861;
    public static final int ssdk_bluetooth = 2131689862;
    public static final int ssdk_douban = 2131689863;
    public static final int ssdk_dropbox = 2131689864;
    public static final int ssdk_email = 2131689865;
    public static final int ssdk_evernote = 2131689866;
    public static final int ssdk_facebook = 2131689867;
    public static final int ssdk_facebookmessenger = 2131689868;
    public static final int ssdk_facebookmessenger_client_inavailable = 2131689869;
    public static final int ssdk_flickr = 2131689870;
    public static final int ssdk_foursquare = 2131689871;
    public static final int ssdk_google_plus_client_inavailable = 2131689872;
    public static final int ssdk_googleplus = 2131689873;
    public static final int ssdk_instagram = 2131689874;
    public static final int ssdk_instagram_client_inavailable = 2131689875;
    public static final int ssdk_instapager_email_or_password_incorrect = 2131689876;
    public static final int ssdk_instapager_login_html = 2131689877;
    public static final int ssdk_instapaper = 2131689878;
    public static final int ssdk_instapaper_email = 2131689879;
    public static final int ssdk_instapaper_login = 2131689880;
    public static final int ssdk_instapaper_logining = 2131689881;
    public static final int ssdk_instapaper_pwd = 2131689882;
    public static final int ssdk_kaixin = 2131689883;
    public static final int ssdk_kakaostory = 2131689884;
    public static final int ssdk_kakaostory_client_inavailable = 2131689885;
    public static final int ssdk_kakaotalk = 2131689886;
    public static final int ssdk_kakaotalk_client_inavailable = 2131689887;
    public static final int ssdk_laiwang = 2131689888;
    public static final int ssdk_laiwang_client_inavailable = 2131689889;
    public static final int ssdk_laiwangmoments = 2131689890;
    public static final int ssdk_line = 2131689891;
    public static final int ssdk_line_client_inavailable = 2131689892;
    public static final int ssdk_linkedin = 2131689893;
    public static final int ssdk_mingdao = 2131689894;
    public static final int ssdk_mingdao_share_content = 2131689895;
    public static final int ssdk_neteasemicroblog = 2131689896;
    public static final int ssdk_oks_cancel = 2131689897;
    public static final int ssdk_oks_confirm = 2131689898;
    public static final int ssdk_oks_contacts = 2131689899;
    public static final int ssdk_oks_multi_share = 2131689900;
    public static final int ssdk_oks_pull_to_refresh = 2131689901;
    public static final int ssdk_oks_refreshing = 2131689902;
    public static final int ssdk_oks_release_to_refresh = 2131689903;
    public static final int ssdk_oks_share = 2131689904;
    public static final int ssdk_oks_share_canceled = 2131689905;
    public static final int ssdk_oks_share_completed = 2131689906;
    public static final int ssdk_oks_share_failed = 2131689907;
    public static final int ssdk_oks_sharing = 2131689908;
    public static final int ssdk_pinterest = 2131689909;
    public static final int ssdk_pinterest_client_inavailable = 2131689910;
    public static final int ssdk_pocket = 2131689911;
    public static final int ssdk_qq = 2131689912;
    public static final int ssdk_qq_client_inavailable = 2131689913;
    public static final int ssdk_qzone = 2131689914;
    public static final int ssdk_renren = 2131689915;
    public static final int ssdk_share_to_baidutieba = 2131689916;
    public static final int ssdk_share_to_facebook = 2131689917;
    public static final int ssdk_share_to_mingdao = 2131689918;
    public static final int ssdk_share_to_qq = 2131689919;
    public static final int ssdk_share_to_qzone = 2131689920;
    public static final int ssdk_share_to_qzone_default = 2131689921;
    public static final int ssdk_shortmessage = 2131689922;
    public static final int ssdk_sinaweibo = 2131689923;
    public static final int ssdk_sohumicroblog = 2131689924;
    public static final int ssdk_sohusuishenkan = 2131689925;
    public static final int ssdk_tencentweibo = 2131689926;
    public static final int ssdk_tumblr = 2131689927;
    public static final int ssdk_twitter = 2131689928;
    public static final int ssdk_use_login_button = 2131689929;
    public static final int ssdk_vkontakte = 2131689930;
    public static final int ssdk_website = 2131689931;
    public static final int ssdk_wechat = 2131689932;
    public static final int ssdk_wechat_client_inavailable = 2131689933;
    public static final int ssdk_wechatfavorite = 2131689934;
    public static final int ssdk_wechatmoments = 2131689935;
    public static final int ssdk_weibo_oauth_regiseter = 2131689936;
    public static final int ssdk_weibo_upload_content = 2131689937;
    public static final int ssdk_whatsapp = 2131689938;
    public static final int ssdk_whatsapp_client_inavailable = 2131689939;
    public static final int ssdk_yixin = 2131689940;
    public static final int ssdk_yixin_client_inavailable = 2131689941;
    public static final int ssdk_yixinmoments = 2131689942;
    public static final int ssdk_youdao = 2131689943;
  }
}
