package com.selviren.translations;

public final class R {

  private R() {
  }

  public static final class string {
    private string() {}

    public static final int browser_bottomBar_payWith = 0x7f120e00;
    public static final int browser_externalLinkDialog_appDialog_negativeButtonText = 0x7f120e01;
    public static final int browser_externalLinkDialog_appDialog_positiveButtonText = 0x7f120e02;
    public static final int browser_externalLinkDialog_appDialog_title = 0x7f120e03;
    public static final int browser_intro_continueToWebsiteButton = 0x7f120e04;
    public static final int browser_intro_listItem1Subtitle = 0x7f120e05;
    public static final int browser_intro_listItem1Title = 0x7f120e06;
    public static final int browser_intro_listItem2Subtitle = 0x7f120e07;
    public static final int browser_intro_listItem2Title = 0x7f120e08;
    public static final int browser_intro_listItem3Subtitle = 0x7f120e09;
    public static final int browser_intro_listItem3Title = 0x7f120e0a;
    public static final int browser_intro_listItem4Subtitle = 0x7f120e0b;
    public static final int browser_intro_listItem4Title = 0x7f120e0c;
    public static final int browser_intro_showMeHowButton = 0x7f120e0d;
    public static final int browser_intro_subtitle = 0x7f120e0e;
    public static final int browser_intro_title = 0x7f120e0f;
    public static final int browser_permission_buttonNegative = 0x7f120e10;
    public static final int browser_permission_buttonPositive = 0x7f120e11;
    public static final int browser_permission_closeButton = 0x7f120e12;
    public static final int browser_permission_messageSystemDenied = 0x7f120e13;
    public static final int browser_permission_permissionAudio = 0x7f120e14;
    public static final int browser_permission_permissionCamera = 0x7f120e15;
    public static final int browser_permission_permissionLocation = 0x7f120e16;
    public static final int browser_permission_permissionMessageAudio = 0x7f120e17;
    public static final int browser_permission_permissionMessageCamera = 0x7f120e18;
    public static final int browser_permission_permissionMessageCameraAudio = 0x7f120e19;
    public static final int browser_permission_permissionMessageLocation = 0x7f120e1a;
    public static final int browser_tooltip_cashback = 0x7f120e1b;
    public static final int browser_tutorial_buttonClose = 0x7f120e1c;
    public static final int browser_tutorial_stepFiveDescription = 0x7f120e1d;
    public static final int browser_tutorial_stepFiveTitle = 0x7f120e1e;
    public static final int browser_tutorial_stepFourDescription = 0x7f120e1f;
    public static final int browser_tutorial_stepFourTitle = 0x7f120e20;
    public static final int browser_tutorial_stepOneDescription = 0x7f120e21;
    public static final int browser_tutorial_stepOneTitle = 0x7f120e22;
    public static final int browser_tutorial_stepThreeDescription = 0x7f120e23;
    public static final int browser_tutorial_stepThreeTitle = 0x7f120e24;
    public static final int browser_tutorial_stepTwoDescription = 0x7f120e25;
    public static final int browser_tutorial_stepTwoTitle = 0x7f120e26;
  }
}
