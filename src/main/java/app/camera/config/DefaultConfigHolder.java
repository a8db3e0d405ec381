/*
 * Holds one shared DefaultConfig, a c_2 whose option queries all delegate to ConfigReader with the
 * config itself as the source. Its capture-related getters route through CameraConfigOptions,
 * which calls back into d and so into ConfigReader.retrieveOptionOrDefault with the matching
 * fallback.
 */
package app.camera.config;

import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.f_2;
import androidx.camera.core.impl.n_2;

import java.util.Set;

public class DefaultConfigHolder {
   private static final c_2 DEFAULT_CONFIG = new DefaultConfig();

   public static c_2 getDefaultConfig() {
      return DEFAULT_CONFIG;
   }

   static final class DefaultConfig implements c_2 {
      /**
       * A fresh Object makes this identifier distinct from any other created the same way.
       */
      private final Identifier identifier = Identifier.create(new Object());

      @Override
      public Identifier E() {
         return this.identifier;
      }

      @Override
      public UseCaseFactory g() {
         // This loops back through d, yielding whatever ConfigReader returns for c_2.a, or
         // UseCaseFactory.DEFAULT_FACTORY as the fallback.
         return CameraConfigOptions.getCameraFactory(this);
      }

      @Override
      public int t() {
         return CameraConfigOptions.getCaptureMode(this);
      }

      @Override
      public CaptureConfig y(CaptureConfig builder) {
         return CameraConfigOptions.getDefaultCaptureConfig(this, builder);
      }

      @Override
      public f_2 i() {
         return n_2.J();
      }

      /**
       * Each option query from here on passes this config to the matching ConfigReader method, so
       * option values come from ConfigReader rather than from fields of this class.
       */
      @Override
      public Object a(f_2.a_2 option) {
         return ConfigReader.retrieveOption(this, option);
      }

      @Override
      public boolean b(f_2.a_2 option) {
         return ConfigReader.containsOption(this, option);
      }

      @Override
      public Set c() {
         return ConfigReader.listOptions(this);
      }

      @Override
      public Object d(f_2.a_2 option, Object defaultValue) {
         return ConfigReader.retrieveOptionOrDefault(this, option, defaultValue);
      }

      @Override
      public f_2.c_2 e(f_2.a_2 option) {
         return ConfigReader.getOptionPriority(this, option);
      }

      @Override
      public void m(String key, f_2.b_2 matcher) {
         ConfigReader.findOptions(this, key, matcher);
      }

      @Override
      public Object n(f_2.a_2 option, f_2.c_2 priority) {
         return ConfigReader.retrieveOptionWithPriority(this, option, priority);
      }

      @Override
      public Set u(f_2.a_2 option) {
         return ConfigReader.getPriorities(this, option);
      }
   }
}
