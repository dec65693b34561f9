/*
 * Builds an animation module from the current XML start tag. It looks up the tag name in a static
 * table of module classes and calls that class's (AnimationContext, ViewportScaler, XmlPullParser)
 * constructor by reflection. The parser must already be positioned on the tag being built. Any
 * failure, from an unknown tag to a throwing constructor, is logged under "modules" and returns
 * null instead of an exception.
 */
package com.fentalix.view.tools.anim.factory;

import android.util.Log;

import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ColorModule;
import com.fentalix.view.tools.anim.modules.EditTextModule;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.TextImageModule;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class ModuleFactory {
	
	/**
	 * Maps tag names to module classes. Every class listed needs a public constructor with exactly
	 * the three parameters used below, or creating it returns null.
	 */
	public static HashMap moduleClasses = new HashMap();
    
    static {
    	moduleClasses.put("image", ImageModule.class);
    	moduleClasses.put("text", TextModule.class);
    	moduleClasses.put("color", ColorModule.class);
    	moduleClasses.put("text_image", TextImageModule.class);
    	moduleClasses.put("group", BaseModuleGroup.class);
    	moduleClasses.put("text_edit", EditTextModule.class);
    }
    
    public static BaseModule createModule(AnimationContext animationContext, ViewportScaler viewportScaler, XmlPullParser xmlPullParser) {
    	BaseModule baseModule=null;
    	
    	try {
		    // An unknown tag gives null here, so getConstructor throws NullPointerException, which
		    // the catch below reports as a missing component.
		    Class klass = (Class) moduleClasses.get(xmlPullParser.getName());
		    baseModule = (BaseModule) klass.getConstructor(AnimationContext.class, ViewportScaler.class, XmlPullParser.class).newInstance(animationContext, viewportScaler, xmlPullParser);
		} catch (Exception e) {
			String err = "没有" + xmlPullParser.getName() + "这个组件，仔细核查一下";
	    	Log.e("modules", err);
			return null;
		}
	
	    return baseModule;
    }
    
    public static BaseModule createModuleWithChild(AnimationContext animationContext, ViewportScaler viewportScaler, XmlPullParser xmlPullParser, XmlPullParser xmlPullParser2) {
    	BaseModule baseModule=null;
    	
    	try {
		    Class klass = (Class) moduleClasses.get(xmlPullParser.getName());
		    baseModule = (BaseModule) klass.getConstructor(AnimationContext.class, ViewportScaler.class, XmlPullParser.class).newInstance(animationContext, viewportScaler, xmlPullParser);
		    // Children are parsed from the second parser only after construction succeeds. An
		    // exception from parseChild also discards the built module and returns null.
		    baseModule.parseChild(xmlPullParser2);
		} catch (Exception e) {
			String err = "没有" + xmlPullParser.getName() + "这个组件，仔细核查一下";
	        Log.e("modules", err);
			return null;
		}
	
	    return baseModule;
    }
}
