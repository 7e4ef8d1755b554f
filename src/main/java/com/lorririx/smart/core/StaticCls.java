/*
 * Groups compile-time constants shared across the player core: feature switches, a fixed native
 * library directory, and integer codes for codec step results, stream types, input and output
 * states, native-layer notifications, decoder kinds and core modes. Every field is static final
 * with a constant initializer, so its value is copied into each class that reads it, and changing
 * one means recompiling those callers too. Several groups reuse the same small numbers, so a code
 * only has meaning together with the group it was read from.
 */
package com.lorririx.smart.core;

public class StaticCls {

	/**
	 * These boolean switches are compile-time constants, so code guarded by them is kept or
	 * dropped when the callers are compiled, not at run time.
	 */
	public static final boolean s_isListEnable = false;

	public static final boolean s_isTest20150227 = true;
	public static final boolean s_isCodecTest = false;
	
	/**
	 * Absolute directory that ends in a slash, so a library file name can be appended to it
	 * directly.
	 */
	public static final String strLibPath =  "/data/data/com.vr.player/lib/";;
	//code status set
	public static final int STP_CODEC_INPUT 		= 0x00;
	public static final int STP_CODEC_OUTPUT 		= 0x01;
	public static final int STP_CODEC_EOF 			= 0x01;
	public static final int STP_CODEC_BOF 			= 0x02;
	public static final int STP_CODEC_WOULD_BLOCK 		= 0x03;
	public static final int STP_CODEC_CHAGE_STATE_RET 	= 0x04;
	public static final int STP_CODEC_ERR      			= -1;
	public static final int STX_RESTART 			= 0x11;

	//INFO code status set
	public static final int STP_INFO_MINE_H264 		= 0x00;
	public static final int STP_INFO_MINE_H263 		= 0x01;
	public static final int STP_INFO_MINE_MPEG4 	= 0x02;
	public static final int STP_INFO_MINE_H265 		= 0x03;
	
	/**
	 * Input and output states each run INIT, then a middle state, then EOF, as 0, 1 and 2.
	 */
	public static final int STP_INPUT_STATE_INIT 		= 0x00;
	public static final int STP_INPUT_STATE_DELIVER 	= 0x01;
	public static final int STP_INPUT_STATE_EOF 		= 0x02;

	public static final int STP_OUTPUT_STATE_INIT 	= 0x00;
	public static final int STP_OUTPUT_STATE_ADD_LIST = 0x01;
	public static final int STP_OUTPUT_STATE_EOF 	  	= 0x02;

	/**
	 * Notification codes are not in numeric order: PREPARE_END is 0x0d and is listed after 0x10 to
	 * 0x12, and some codes lie above 0x100.
	 */
	public static final int STP_JNI_NTFY_NONE      		 	= 0x00;
	public static final int STP_JNI_NTFY_INIT       		= 0x01;
	public static final int STP_JNI_NTFY_READY      		= 0x02;
	public static final int STP_JNI_NTFY_PLAY_SUCCESS	 	= 0x03;
	public static final int STP_JNI_NTFY_SEEK 	       		= 0x04;
	public static final int STP_JNI_NTFY_COMPLETE      		= 0x05;
	public static final int STP_JNI_NTFY_WARNING       		= 0x06;
	public static final int STP_JNI_NTFY_ERROR       		= 0x07;
	public static final int STP_JNI_NTFY_AD_SAVE_SUCCESS 	= 0x08;
	public static final int STP_JNI_NTFY_LAST_AD_LOAD    	= 0x09;
	public static final int STP_JNI_NTFY_LAST_AD_COMPLETE  	= 0x0a;
	public static final int STP_JNI_NTFY_AD_SAVE_FAIL    	= 0x0b;
	public static final int STP_JNI_NTFY_NET_PERCENT		= 0x0c;

	public static final int STP_JNI_NTFY_NET_BUF_PERCENT		= 0x11;
	public static final int STP_JNI_NTFY_NET_LOAD		    	= 0x10;
	public static final int STP_JNI_NTFY_NET_BUFFERING		    = 0x12;
	public static final int STP_UI_NTFY_PREPARE_END			    = 0x0d;
	public static final int STP_UI_NTFY_CODEC_RESUME_END		= 0x113;
	public static final int STP_UI_NTFY_CODEC_TYPE		        = 0x20;
	public static final int STX_UI_NTFY_OPENMAX_STREAM_INFO		= 0x238;

	/**
	 * These pairs reuse 0 and 1, the same values as codes in other groups, so only context tells
	 * them apart.
	 */
	public static final int STP_JNI_NTFY_NET_LOADING_START		    	= 0x01;
	public static final int STP_JNI_NTFY_NET_LOADING_END	   	 		= 0x00;

	public static final int STP_JNI_NTFY_NET_LOAD_FAILED			  	= 0x00;
	public static final int STP_JNI_NTFY_NET_LOAD_SUCCESS			  	= 0x01;

	public static final int STP_JNI_NTFY_LOAD_PREPARE			    	= 0x112;
	public static final int STP_JNI_NTFY_MULSEG_INFO		    		= 0x111;

	public static final int STP_JNI_NTFY_WARN_NONE			  	  		= 0x00;
	public static final int STP_JNI_NTFY_WARN_V_DEC_ERR 	     		= 0x01;
	public static final int STP_JNI_NTFY_WARN_A_DEC_ERR 		     	= 0x02;

	/**
	 * Decoder kinds; UNKOWN is -1, outside the 0 and 1 used for the two known kinds.
	 */
	public static final int STP_JNI_NTFY_V_DEC_SOFT 		     		= 0x00;
	public static final int STP_JNI_NTFY_V_DEC_HW 		     			= 0x01;
	public static final int STP_JNI_NTFY_V_DEC_UNKOWN 			    	= -1;

	public static final int STP_JNI_SURFACE_CHAGE                           = 0x120;

	public static final int STP_UI_NTFY_CLIENT_SEARCH_CURIP			= 0x201;
	public static final int STP_UI_NTFY_CLIENT_SEARCH_FOUND			= 0x203;
	public static final int STP_UI_NTFY_CLIENT_XLIV_STOP            = 0x204;
	public static final int STP_UI_NTFY_CONNECTION_LOGIN_SUCCESS    = 0x210;
	
	public static final int s_nTimeOut = 400;

	/**
	 * Core modes 0 to 3, a separate scheme from the bit flags that StpNativeCore uses for CPU
	 * types.
	 */
	public static final int STP_SOFT_CORE        		= 0x00;
	public static final int STP_HW_CODEC_SYS_SURFACE 	= 0x01;
	public static final int STP_HW_CODEC_CRACK	 	= 0x02;
	public static final int STP_HW_CODEC_SOFT_SURFACE 	= 0x03;
}
