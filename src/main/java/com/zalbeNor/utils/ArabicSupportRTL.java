/*
 * Puts text into a TextView, reversing it line by line when needed, and reads UTF-16 text assets
 * into lines. LoadData checks once per process, through DeviceInfo, whether the device supports
 * Arabic, and caches the answer in static fields shared by all instances; the per-instance
 * reArrange flag then inverts that decision. The asset methods form a chain:
 * getInputStreamsFromAssest opens the files, getAllData reads and joins them through ReadFile, and
 * getAyahs and getAyahsArrayList split the result into lines.
 */
package com.zalbeNor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextPaint;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ArabicSupportRTL 
{
	private Activity m_ctx;
	private TextView txt;
	private boolean reArrangeArabic=false;
	private static boolean isArabicSupport=true;
	private static boolean checked = false;
	
	public ArabicSupportRTL(Activity ctx)
	{
		m_ctx=ctx;
	}
	public ArabicSupportRTL(Activity ctx,boolean reArrange)
	{
		reArrangeArabic=reArrange;
		m_ctx=ctx;
	}
	public boolean LoadData(TextView p_txt,String Ayah)
	{
		txt=p_txt;
		try
		{
			String text=Ayah;
			
			if(!checked)
			{
				DeviceInfo di = new DeviceInfo();
				isArabicSupport = di.isArabicSupportEnabled();
				checked = true;
			}
			// Text is reversed when exactly one of device support and reArrangeArabic is true;
			// with both true, the text is set unchanged.
			boolean Reverse = isArabicSupport;
			
			if(reArrangeArabic)
			{
				if(Reverse)
					Reverse = false;
				else
					Reverse = true;
			}
			
			if(Reverse)
			{
				text = getWord(Ayah);
				txt.setText(text);
			}
			else
				txt.setText(text);

			
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one from DeviceInfo, returns false and can leave the TextView
			// without new text.
			return false;
		}
		return true;
	}
	public ArrayList<InputStream> getInputStreamsFromAssest(String[] FileNames)
	{
		ArrayList<InputStream> AL_is=new ArrayList<InputStream>();
		//Input Streams
		for(int i=0;i<FileNames.length;i++)
		{
			try {
				// A file that fails to open is skipped, so the list can be shorter than FileNames
				// and positions no longer match names.
				AL_is.add(m_ctx.getAssets().open(FileNames[i]));
			} catch (IOException e) {
				e.printStackTrace();
			}  
		}
		return AL_is;
	}
	public String[] getAyahs(ArrayList<InputStream> dataFiles)
	{
		String[] Ayahs=null;
		if(dataFiles!=null && dataFiles.size()>0){
			// One replace pass turns each pair of newlines into one, so three in a row become two
			// and leave one empty entry; split drops trailing empty entries.
			Ayahs = getAllData(dataFiles).replace("\n\n", "\n").split("\n");
		}
		
		return Ayahs;
	}
	
	public ArrayList<String> getAyahsArrayList(ArrayList<InputStream> dataFiles)
	{
		ArrayList<String> al_Data=new ArrayList<String>();
		
		String[] Ayahs=getAyahs(dataFiles);
		 for(int i=0;i<Ayahs.length;i++)
			 al_Data.add(Ayahs[i]);
		
		return al_Data;
	}
	
	public String getAllData(ArrayList<InputStream> dataFiles)
	{
		String text="";
		if(dataFiles!=null && dataFiles.size()>0)
		{
			for(int i=0;i<dataFiles.size();i++)
			{
				// Each file's text is followed by a newline before the next file is appended.
				if(i<dataFiles.size())
					text+=ReadFile(dataFiles.get(i))+"\n";
				else
					text+=ReadFile(dataFiles.get(i));				
			}		
			return text;
		}
		return text;
	}
	
	String ReadFile(InputStream stream )
	{
		String fileText="";
		try
		{
			InputStreamReader inputStream;
			 
			// The assets must be UTF-16: a byte-order mark selects the byte order, and without one
			// Java's UTF-16 decoder reads big-endian.
			inputStream = new InputStreamReader(stream,"UTF-16");

			BufferedReader strm = new BufferedReader(inputStream);

			String line;
			do{
				line = strm.readLine();
				
				// Each line is trimmed and ends with one newline, including the last line.
				if(line!=null)
				fileText+=line.trim()+"\n";
			}
			while(line !=null);
		    return fileText;
		  } 
		  catch (Exception e) 
		  {//Catch exception if any
			  e.printStackTrace();
		  }
		  finally
		  {
			  // The stream is closed whatever happens, so each stream from
			  // getInputStreamsFromAssest can be read only once; on an error, the text read so far
			  // is returned.
			  try { stream.close(); } catch (IOException e) { e.printStackTrace(); }
		  }
		
		  return fileText;
	}

	private String getWord(String str)
	{
	  	  // Lines are filled greedily up to the display width less 30 pixels, measured with the
	  	  // TextView's own paint; spaces are not counted in the running width.
	  	  int screen_width= (m_ctx.getWindowManager().getDefaultDisplay().getWidth()-30);
		
		int strwidth=0;
		StringBuilder bstr =new StringBuilder("");
		StringBuilder temp =new StringBuilder("");
		String[] words = str.split(" ");
		for (int i = 0; i < words.length; i++) {
			String word = words[i];
			Rect bounds = new Rect();
			TextPaint textPaint =txt.getPaint();
			textPaint.getTextBounds(word, 0, word.length(), bounds);
			float textWidth = txt.getPaint().measureText(word);
			int wordwidth = (int) textWidth;
			strwidth +=wordwidth;
			if(strwidth > screen_width)
			{
				strwidth = wordwidth;
				// StringBuilder.reverse flips every character of the line, not just the word
				// order: a line "ab cd" is written as "dc ba".
				bstr.append(temp.reverse().toString()+"\n");
				temp =new StringBuilder(word);
			}
			else
			{
				// one space between the words of a line
				if(temp.length()>0)
					temp.append(" ");
				temp.append(word);
			}
		}
		
		// The last line ends with a space rather than a newline.
		bstr.append(temp.reverse().toString()+" ");
			
		return bstr.toString();
	}
}
