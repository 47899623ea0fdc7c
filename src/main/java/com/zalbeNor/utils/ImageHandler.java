/*
 * Produces mirrored or rotated copies of a bitmap by building a Matrix and passing it, with
 * filtering, to Bitmap.createBitmap over the full source area. Each method returns null for a null
 * bitmap, and each call first overwrites the shared bmpWidth and bmpHeight fields with the source
 * size.
 */
package com.zalbeNor.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageHandler {
	private int bmpWidth,bmpHeight;
	
	public Bitmap getFlipedVertical(Bitmap bitmap){
		if(bitmap==null) return null;
		Bitmap FilpedBitmap;
		//Load Bitmap parameters
		loadImageParams(bitmap);
		
		 Matrix mMatrixflip = new Matrix();
		 mMatrixflip.setTranslate(10f, 10 + (bmpHeight * 2) + bmpHeight );
		 // The y scale of -1 mirrors the image top to bottom.
		 mMatrixflip.postScale(1f, -1f);
		 FilpedBitmap = Bitmap.createBitmap(bitmap,0,0,bmpWidth,bmpHeight,mMatrixflip,true);
		 
		return FilpedBitmap;
	}
	
	public Bitmap getFlipedHorizantal(Bitmap bitmap){
		if(bitmap==null) return null;
		Bitmap FilpedBitmap;
		//Load Bitmap parameters
		loadImageParams(bitmap);
		
		 Matrix mMatrixflip = new Matrix();
		 mMatrixflip.setTranslate(bmpWidth, bmpHeight);
		 // preScale applies the left-to-right mirror before the translate.
		 mMatrixflip.preScale(-1f, 1f);
		 FilpedBitmap = Bitmap.createBitmap(bitmap,0,0,bmpWidth,bmpHeight,mMatrixflip,true);
		 
		return FilpedBitmap;
	}
	/**
	 * Produces a copy turned by digree degrees.
	 */
	public Bitmap getRotated(Bitmap bitmap,float digree){
		if(bitmap==null) return null;
		Bitmap RotatedBitmap;
		//Load Bitmap parameters
		loadImageParams(bitmap);
		
		Matrix mMatrixflip = new Matrix();
		mMatrixflip.postScale(1f, 1f);
		// The result is sized to the rotated bounds, so 90 degrees turns a 200x100 bitmap into a
		// 100x200 one.
		mMatrixflip.postRotate(digree); 
		RotatedBitmap = Bitmap.createBitmap(bitmap,0,0,bmpWidth,bmpHeight,mMatrixflip,true);
		
		return RotatedBitmap;
	}	
    private void loadImageParams(Bitmap bitmap){
    	
		this.bmpWidth  =bitmap.getWidth();
		this.bmpHeight =bitmap.getHeight(); 
	} 
}
