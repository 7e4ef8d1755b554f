/*
 * Maps numeric player error codes to fixed English error names for logging or display, grouped by
 * range: 100xx base player, 101xx system player, 102xx player core, 103xx segment and web-item
 * handling, 104xx P2P start. Any unlisted code yields a default unknown-error name.
 */
package com.lorririx.smart.play.call;

public class BfPlayerMsgUtils
{
	public static String formatErrMsg(int errMsgId)
	{
		// Codes missing from the switch, including gaps such as 10201 or 10304 to 10310, fall
		// through and return this default.
		String retValue = "BfPlayerUnkownError";
		switch (errMsgId)
		{
		case 10000: 
			retValue = "BasePlayerFailedToPlayPath"; break;
		case 10001: 
			retValue = "BasePlayerFailedToRedirectUrl"; break;
		case 10100: 
			retValue = "SysPlayerOnError"; break;
		case 10101: 
			retValue = "SysPlayerVideoSizeIsZero"; break;
		case 10102: 
			retValue = "SysPlayerWaitOnVideoSizeChangedTimeout"; break;
		case 10103: 
			retValue = "SysPlayerCurrentPositionAboveDuration"; break;
		case 10200: 
			retValue = "PlayerCoreErrorNotify"; break;
		case 10202: 
			retValue = "PlayerCoreFailedToPrepare"; break;
		case 10203: 
			retValue = "PlayerCoreFailedToAsyncLoad"; break;
		case 10204: 
			retValue = "PlayerCoreChangeDecoder"; break;
		case 10205: 
			retValue = "PlayerCoreFailedToDecodeMusic"; break;
		case 10300:
			retValue = "BfPlayerFailedToGetSiteWebItems"; break;
		case 10301:
			retValue = "BfPlayerFailedToCrackWebItem"; break;
		case 10302:
			retValue = "BfPlayerSubitemIsNull"; break;
		case 10303:
			retValue = "bfPlayerSubitemPathIsEmpty"; break;
		case 10311:
			retValue = "BfPlayerFailedToPlayOnCrackSuccess"; break;
		case 10312:
			retValue = "BfPlayerFailedToInitSegment"; break;
		case 10313:
			retValue = "BfPlayerFailedToPlaySegment"; break;
		case 10314:
			retValue = "BfPlayerFailedToCallPlay"; break;
		case 10400:
			retValue = "BfPlayerFailedToP2PStartPlay"; break;
		}
		return retValue;		
	}
}
