/*
 * Maps vibration event ids to a handler: ids 0 to 6 all call PlayGoal, and any other id does
 * nothing.
 */
package com.calnomex.freekick;

public class GameVibrateManager {
	/**
	 * Ordinals 0 to 6 match the case labels in PlayVibrate, with eVibrate_Count at 6.
	 */
	enum EVibrateConst{
		eVibrate_Goal,
		eVibrate_Miss,
		eVibrate_HitPlayer,
		eVibrate_HitGate,
		eVibrate_Game_End_Victory,
		eVibrate_Game_End_Failed,
		eVibrate_Count,
	};
	
	public static void PlayVibrate(int id){
		switch(id){
		case 0:
			PlayGoal();
			break;
		case 1:
			PlayGoal();
			break;
		case 2:
			PlayGoal();
			break;
		case 3:
			PlayGoal();
			break;
		case 4:
			PlayGoal();
			break;
		case 5:
			PlayGoal();
			break;
		case 6:
			PlayGoal();
			break;
		default:
			break;
		}
	}
	
	private static void PlayGoal(){
	}
}
