/*
 * Defines the dependency-injection component tree for the app. SingletonC is the root; every other
 * component is a subcomponent declared by a builder module that its parent installs, which also
 * binds the child's Builder to Hilt's generic builder type. The tree runs SingletonC over
 * ActivityRetainedC and ServiceC, ActivityRetainedC over ActivityC and ViewModelC, ActivityC over
 * FragmentC and ViewC, and FragmentC over ViewWithFragmentC. Bindings flow downward, so a child
 * sees everything its ancestors provide, and a child can be built only from a live parent
 * instance. Several components implement entry points that Hilt's runtime managers call to fetch
 * child builders or to inject objects.
 */
package kr.co.sysavan.bbsworld;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import kr.co.sysavan.bbsworld.data.di.AppReviewModule;
import kr.co.sysavan.bbsworld.data.di.DispatcherModule;
import kr.co.sysavan.bbsworld.data.di.RetrofitModule;
import kr.co.sysavan.bbsworld.data.di.SSApiModule;
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule;
import kr.co.sysavan.bbsworld.data.di.SSDatabaseModule;
import kr.co.sysavan.bbsworld.data.di.SSDownloaderModule;
import kr.co.sysavan.bbsworld.data.di.SSMembershipConfigModule;
import kr.co.sysavan.bbsworld.data.di.SSPushConfigModule;
import kr.co.sysavan.bbsworld.data.di.SSSoundPlayerModule;
import kr.co.sysavan.bbsworld.domain.di.SSNetWorkCheckerModule;
import kr.co.sysavan.bbsworld.domain.di.SSWorkManagerModule;
import kr.co.sysavan.bbsworld.domain.worker.downloader.DownloadWorker_HiltModule;
import kr.co.sysavan.bbsworld.presentation.KidsTimerSettingRepositoryEntryPoint;
import kr.co.sysavan.bbsworld.presentation.MainActivity_GeneratedInjector;
import kr.co.sysavan.bbsworld.presentation.service.MembershipService_GeneratedInjector;
import kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail.ContentGroupDetailViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist.ContentGroupListViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.cover.CoverViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.game.GameViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.intro.IntroViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.membership.MembershipViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.parent.ParentViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.parent.setting.SettingViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.search.SearchViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.sound.SoundPlayerViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail.UserContentGroupDetailViewModel_HiltModules;
import kr.co.sysavan.bbsworld.presentation.ui.webview.WebViewViewModel_HiltModules;

/**
 * Holds the app's Hilt component hierarchy and the modules that bind each subcomponent builder.
 */
public final class BBSWApp_HiltComponents {
  /**
   * Private constructor; the class is only a namespace for the nested components and modules,
   * which carry all the configuration.
   */
  private BBSWApp_HiltComponents() {
  }

  /**
   * Installed in ActivityC, so FragmentC becomes a child of ActivityC and can use every
   * activity-level binding.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets Hilt code that asks for the generic FragmentComponentBuilder, such as the entry point
     * ActivityC implements, receive FragmentC's own builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Supplies the builder returned through ActivityComponentBuilderEntryPoint, which
     * ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC rather than its
   * child, and ViewModels cannot see activity- or fragment-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * ActivityC inherits this binding from its parent, which lets the view-model factory entry
     * point that ActivityC implements obtain a ViewModelC builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Returned to Hilt through the retained-component builder entry point that SingletonC
     * implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so a service's component hangs directly off the root and sees no
   * activity-level bindings.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Paired with ServiceComponentBuilderEntryPoint on SingletonC, which is how a service obtains
     * this builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a ViewWithFragmentC sees fragment, activity, retained and singleton
   * bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Read through ViewWithFragmentComponentBuilderEntryPoint, which FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a ViewC sees activity bindings but not fragment ones.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Reached through ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Service-level component that installs no modules of its own; through the
   * MembershipService_GeneratedInjector interface, service injection is served from here.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent, MembershipService_GeneratedInjector {
    /**
     * Empty body; every build method comes from ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each BindsModule adds its ViewModel's binding in this component, while the matching KeyModule
   * sits in ActivityRetainedC. Adding or removing a ViewModel therefore means editing both lists,
   * which currently name the same fifteen ViewModels.
   */
  @Subcomponent(
      modules = {
          BBSWPlayerViewModel_HiltModules.BindsModule.class,
          ContentGroupDetailViewModel_HiltModules.BindsModule.class,
          ContentGroupListViewModel_HiltModules.BindsModule.class,
          CoverViewModel_HiltModules.BindsModule.class,
          GameViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeContainerViewModel_HiltModules.BindsModule.class,
          IntroViewModel_HiltModules.BindsModule.class,
          KidsTimerSettingViewModel_HiltModules.BindsModule.class,
          MembershipViewModel_HiltModules.BindsModule.class,
          ParentViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class,
          SoundPlayerViewModel_HiltModules.BindsModule.class,
          UserContentGroupDetailViewModel_HiltModules.BindsModule.class,
          WebViewViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule in the parent
    // ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs the builder modules for its two children, FragmentC and ViewC, next to Hilt's
   * activity modules. Its MainActivity_GeneratedInjector interface is the activity injection
   * point.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, MainActivity_GeneratedInjector,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which is installed one level
    // up.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Leaf component under FragmentC with no modules.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * This builder is handed out through FragmentC's entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Leaf component under ActivityC; it installs no modules.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule in ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds every ViewModel KeyModule at retained level, so the set of ViewModel keys is visible to
   * ActivityC and its factory entry point without first building a ViewModelC. It also installs
   * the builder modules for ActivityC and ViewModelC.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BBSWPlayerViewModel_HiltModules.KeyModule.class,
          ContentGroupDetailViewModel_HiltModules.KeyModule.class,
          ContentGroupListViewModel_HiltModules.KeyModule.class,
          CoverViewModel_HiltModules.KeyModule.class,
          GameViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeContainerViewModel_HiltModules.KeyModule.class,
          IntroViewModel_HiltModules.KeyModule.class,
          KidsTimerSettingViewModel_HiltModules.KeyModule.class,
          MembershipViewModel_HiltModules.KeyModule.class,
          ParentViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          SoundPlayerViewModel_HiltModules.KeyModule.class,
          UserContentGroupDetailViewModel_HiltModules.KeyModule.class,
          WebViewViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by a module installed in SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppReviewModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DispatcherModule.class,
          DownloadWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          RetrofitModule.class,
          SSApiModule.class,
          SSDataStoreModule.class,
          SSDatabaseModule.class,
          SSDownloaderModule.class,
          SSMembershipConfigModule.class,
          SSNetWorkCheckerModule.class,
          SSPushConfigModule.class,
          SSSoundPlayerModule.class,
          SSWorkManagerModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent, BBSWApp_GeneratedInjector,
      KidsTimerSettingRepositoryEntryPoint {
  }

  /**
   * Child of ActivityC that installs only the builder module for ViewWithFragmentC. It exposes
   * that builder, and Hilt's default view-model factories, through the entry points it implements.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule in ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }
}
